/*
 * Central settings and logging service of the plugin host. It holds one Config, returned by many
 * getters. It also keeps a volatile level byte that gates debug and error logging, a status
 * bitmask with the last reported error, a lazily loaded EntryRegistry of templates and per-thread
 * date formats. load is the only place that builds a Config, so the getters return null, and
 * isIntegrationEnabled fails, until load or setConfig has run. SqlDatabase and SyncQueueTask are
 * fetched from the host on every call rather than kept.
 */
package welsara;

import java.text.SimpleDateFormat;
import java.util.logging.Level;

final class ConfigManager extends AbstractDatabase {
   protected Config settings;
   /**
    * Verbosity: level 1 enables debug and level 2 verbose output. It is volatile so a change made
    * on one thread is seen by logging on others.
    */
   private volatile byte level;
   private boolean freshInstall = true;
   private int peakOnline;
   /**
    * Per-thread pair of the date pattern and a SimpleDateFormat built from it, because
    * SimpleDateFormat is not thread-safe.
    */
   private ThreadLocal dateFormats = newDateFormats();
   /**
    * Always the same object as settings, since setConfig assigns both.
    */
   protected Config defaults;
   private ReverseDnsResolver resolver;
   private EntryRegistry templates;
   private HostRecord hostRecord;
   /**
    * Bit flags set and cleared by setStatus; getDebugFlags returns them.
    */
   private byte status;
   /**
    * Last error passed to report; it stays until the next report.
    */
   private Throwable error;
   private final HookState hookState = new HookState();
   static final Companion Companion = new Companion();

   public ConfigManager(PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void load() {
      // A Config given earlier through setConfig survives a later load.
      if (this.settings == null) {
         this.setConfig(new Config(this.plugin, this.plugin.getDefaultConfig()));
      }
   }

   public Config getConfig() {
      return this.settings;
   }

   public void setConfig(Config config) {
      this.settings = config;
      this.defaults = config;
   }

   public String format(CommandSender2 sender, Object event) {
      // The result is only the sender's IP; event is not read.
      return sender.getIp();
   }

   public void prepareReload() {
      // Each thread builds a fresh pair on its next get from the new ThreadLocal; formatters
      // cached in the old one are no longer reached.
      this.dateFormats = newDateFormats();
   }

   public ThreadLocal getDateFormats() {
      return this.dateFormats;
   }

   private static ThreadLocal newDateFormats() {
      // The pattern is read from Messages.DATE_FORMAT when a thread first asks, not when this
      // method runs.
      return ThreadLocal.withInitial(() -> PairFactory.pair(Messages.DATE_FORMAT.toString(), new SimpleDateFormat(Messages.DATE_FORMAT.toString())));
   }

   public void setLevel(byte level) {
      this.level = level;
   }

   public boolean isLevelEnabled(byte level) {
      // Example: with level 1, isLevelEnabled(0) and isLevelEnabled(1) are true and
      // isLevelEnabled(2) is false.
      return this.level >= level;
   }

   public boolean isDebug() {
      return this.level > 0;
   }

   public boolean isVerbose() {
      return this.level > 1;
   }

   public void setFreshInstall(boolean freshInstall) {
      this.freshInstall = freshInstall;
   }

   public int getPeakOnline() {
      return this.peakOnline;
   }

   public void setPeakOnline(int peakOnline) {
      this.peakOnline = peakOnline;
   }

   public void log(Object message) {
      // Plain log always writes at INFO with no level gate; debug and the byte form add the gate.
      this.plugin.getLogger().info(String.valueOf(message));
   }

   public void debug(Object message) {
      if (this.isDebug()) {
         this.log(message);
      }
   }

   public void log(byte level, Object message) {
      if (this.isLevelEnabled(level)) {
         // A Throwable goes to the logger with itself attached so its stack trace is kept;
         // anything else is logged as its string.
         if (message instanceof Throwable) {
            this.plugin.getLogger().log(Level.INFO, message.toString(), (Throwable) message);
         } else {
            this.log(message);
         }
      }
   }

   public void logError(Throwable error, int level) {
      // Same gate as isLevelEnabled: at level 0, a level 0 error is logged at SEVERE and a level 1
      // error is not.
      if (level <= this.level) {
         this.plugin.getLogger().log(Level.SEVERE, error.toString(), error);
      }
   }

   public static void logError$default(ConfigManager config, Throwable error, int level, int mask, Object marker) {
      // Bit 2 marks level as omitted, so 0 is used.
      if ((mask & 2) != 0) {
         level = 0;
      }
      config.logError(error, level);
   }

   public Config getSettings() {
      return this.settings;
   }

   public Config getConfiguration() {
      return this.settings;
   }

   public Config getOptions() {
      return this.settings;
   }

   public Config getListSettings() {
      return this.settings;
   }

   public Config getDriver() {
      return this.settings;
   }

   public ConfigManager getActive() {
      return this;
   }

   public boolean isIntegrationEnabled() {
      // Reads the experimental-features switch from the current config.
      return this.settings.isExperimentalFeatures();
   }

   public ReverseDnsResolver getResolver() {
      return this.resolver;
   }

   public EntryRegistry getTemplates() {
      // Built on first use and then cached; loadData replaces the cached registry.
      if (this.templates == null) {
         this.templates = new EntryRegistry(this.plugin, null, false, 6, null).load();
      }
      return this.templates;
   }

   public EntryRegistry getEntryConfig() {
      return this.getTemplates();
   }

   public void loadData(EntryRegistry data) {
      this.templates = data;
   }

   public PluginHost getStores() {
      return this.plugin;
   }

   public boolean isSynced() {
      // Asks the storage provider, fetched anew each time, whether it is ready.
      return ((SqlDatabase) this.plugin.getProvider(SqlDatabase.class)).isReady();
   }

   public void setHostRecord(HostRecord hostRecord) {
      this.hostRecord = hostRecord;
   }

   public byte getLogLevel() {
      return this.level;
   }

   public void setLogLevel(byte level) {
      this.setLevel(level);
   }

   public void setState(byte level) {
      this.setLevel(level);
   }

   public byte getDebugLevel() {
      return this.level;
   }

   public byte getDebugFlags() {
      return this.status;
   }

   public boolean getDebugMode() {
      return this.isVerbose();
   }

   public boolean isDebug(byte level) {
      return this.isLevelEnabled(level);
   }

   public boolean isEnabled(byte level) {
      return this.isLevelEnabled(level);
   }

   public byte resolveFlags(boolean error, boolean marked) {
      // error becomes bit 1 and marked becomes bit 2; for example, (true, true) gives 3 and
      // (false, true) gives 2.
      return (byte) ((error ? 1 : 0) | (marked ? 2 : 0));
   }

   public void logUrl(String url) {
      this.log(url);
   }

   public void setStatus(byte flag, boolean on) {
      // Example: status 1 with flag 2 on gives 3, and then flag 1 off gives 2.
      this.status = (byte) (on ? this.status | flag : this.status & ~flag);
   }

   public void reportState(byte flag, boolean on) {
      this.setStatus(flag, on);
   }

   public void mark(byte flag) {
      this.setStatus(flag, true);
   }

   public void report(byte flag, Throwable error) {
      // The error is stored and flagged, then logged at level 0.
      this.error = error;
      this.setStatus(flag, true);
      this.logError(error);
   }

   public Throwable getError() {
      return this.error;
   }

   public String getErrorDetails() {
      // null while nothing has been reported.
      return this.error == null ? null : this.error.toString();
   }

   public void error(Throwable error) {
      this.logError(error);
   }

   public void logError(Throwable error) {
      this.logError(error, 0);
   }

   public void logError(byte level, Throwable error) {
      this.logError(error, level);
   }

   public void logError(String message) {
      this.plugin.getLogger().severe(message);
   }

   public void logError(String message, Throwable error) {
      this.plugin.getLogger().log(Level.SEVERE, message, error);
   }

   /**
    * Both static forms go through logError$default, so mask bit 2 means level 0.
    */
   public static void logError(ConfigManager config, Throwable error, int level, int mask, Object marker) {
      logError$default(config, error, level, mask, marker);
   }

   public static void handleException(ConfigManager config, Throwable error, int level, int mask, Object marker) {
      logError$default(config, error, level, mask, marker);
   }

   public void warn(Object message, int level) {
      // Uses the same level gate as logError, but writes at WARNING.
      if (level <= this.level) {
         this.plugin.getLogger().warning(String.valueOf(message));
      }
   }

   public static void warn$default(ConfigManager config, Object message, int level, int mask, Object marker) {
      if ((mask & 2) != 0) {
         level = 0;
      }
      config.warn(message, level);
   }

   public HookState getHookState() {
      return this.hookState;
   }

   public String getMessage(CharSequence key, CharSequence def) {
      // Reads from the settings element inside the Config; both CharSequences are converted to
      // strings first.
      return this.settings.getSettings().getString(key.toString(), def.toString());
   }

   public ConfigManager getServer() {
      return this;
   }

   public Config getData() {
      return this.settings;
   }

   /**
    * Static helper reached through the Companion field without a ConfigManager instance.
    */
   static final class Companion {
      /**
       * The format string is prefix + name + suffix, so a percent sign in any part is read as a
       * specifier. The ConfigManager is found through the global PluginRegistry host and writes
       * only in debug mode.
       */
      public final void dispatch(String prefix, String name, String suffix, Object[] args) {
         ((ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class)).debug(String.format(prefix + name + suffix, args));
      }
   }

   public SyncQueueTask getSyncState() {
      return (SyncQueueTask) this.plugin.getProvider(SyncQueueTask.class);
   }

   public java.text.NumberFormat getIdFormatter() {
      return NumberFormats.wholeFormat;
   }

   public ReverseDnsResolver getNameLookup() {
      return this.resolver;
   }

   // Last value of the component checksum; no caller turns the checks off, so they stay on.
   private volatile Integer checksum;

   public boolean isProtected() {
      return true;
   }

   public boolean isActive() {
      return true;
   }

   public void update(Integer checksum) {
      this.checksum = checksum;
   }

   public DurationParser getTimeParser() {
      return DurationParser.INSTANCE;
   }

   public PluginHost getValidator() {
      return this.plugin;
   }

   public SqlDatabase getStorage() {
      return (SqlDatabase) this.plugin.getProvider(SqlDatabase.class);
   }

   // The account's current profile name; an offline-mode uuid and a failed lookup give ResolveCommand's two markers.
   public String resolve(String uuid) {
      // Version 3 uuids are checked first, so they never reach the remote name lookup.
      if (UuidProfileLookup.INSTANCE.isVersion3(uuid)) {
         return ResolveCommand.result(0);
      }
      String name = UuidProfileLookup.INSTANCE.fetchName(uuid);
      return name != null ? name : ResolveCommand.result(1);
   }
}
