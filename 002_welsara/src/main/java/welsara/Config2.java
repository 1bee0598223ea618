package welsara;

import java.text.SimpleDateFormat;
import java.util.logging.Level;

final class Config2 extends AbstractDatabase {
   protected Config settings;
   private volatile byte level;
   private boolean freshInstall = true;
   private int peakOnline;
   private ThreadLocal dateFormats = newDateFormats();

   public Config2(PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void load() {
      if (this.settings == null) {
         this.setConfig(new Config(this.plugin, this.plugin.getDefaultConfig()));
      }
   }

   public Config getConfig() {
      return this.settings;
   }

   public void setConfig(Config config) {
      this.settings = config;
   }

   public void prepareReload() {
      this.dateFormats = newDateFormats();
   }

   public ThreadLocal getDateFormats() {
      return this.dateFormats;
   }

   private static ThreadLocal newDateFormats() {
      return ThreadLocal.withInitial(() -> PairFactory.pair(Messages.DATE_FORMAT.toString(), new SimpleDateFormat(Messages.DATE_FORMAT.toString())));
   }

   public void setLevel(byte level) {
      this.level = level;
   }

   public boolean isLevelEnabled(byte level) {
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
      this.plugin.getLogger().info(String.valueOf(message));
   }

   public void debug(Object message) {
      if (this.isDebug()) {
         this.log(message);
      }
   }

   public void log(byte level, Object message) {
      if (this.isLevelEnabled(level)) {
         if (message instanceof Throwable) {
            this.plugin.getLogger().log(Level.INFO, message.toString(), (Throwable) message);
         } else {
            this.log(message);
         }
      }
   }

   public void logError(Throwable error, int level) {
      if (level <= this.level) {
         this.plugin.getLogger().log(Level.SEVERE, error.toString(), error);
      }
   }

   public static void logError$default(Config2 config, Throwable error, int level, int mask, Object marker) {
      if ((mask & 2) != 0) {
         level = 0;
      }
      config.logError(error, level);
   }
}
