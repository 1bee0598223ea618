/*
 * Keeps an in-memory list of punishment templates read from a data file and answers lookups
 * against it. load() clears the list, gets a FileStore for the data file from the plugin host,
 * then for each PunishmentType2 constant reads the section named after it and builds one
 * ConfigEntry per child key. Each finder scans the list in load order and returns the first match
 * or null, so when duplicates exist the one loaded earlier wins. Loading errors go to logError,
 * which either rethrows or reports them through the ConfigManager, depending on failOnError.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class EntryRegistry {
   /**
    * Filled only by load, which clears it first. getEntries hands out this same list object, so
    * callers see later reloads.
    */
   private final ArrayList<ConfigEntry> entries;
   /**
    * Null until load succeeds in getting a store. The setter can replace it from outside.
    */
   private FileStore handler;
   private final PluginHost plugin;
   private final File dataFile;
   private final boolean failOnError;
   /**
    * Filled by initStrings when the class initialises and read by position, for example index 90
    * in logError and index 91 for the default file name.
    */
   private static String[] strings;

   public final ArrayList<ConfigEntry> getEntries() {
      return this.entries;
   }

   /**
    * Compares the kind as an unsigned value from 0 to 255. A stored kind byte of -1 masks to 255,
    * so it matches flags 255 but never -1.
    */
   public final ConfigEntry findByType(@NotNull PunishmentType2 type, int flags) {
      for (ConfigEntry entry : this.entries) {
         if (entry.getValue() == type && (entry.getKind() & 255) == flags) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Compares the signed byte directly. A kind loaded as 200 is stored as -56, so it matches
    * (byte) 200 here and 200 in the int overload.
    */
   public final ConfigEntry findByType(@NotNull PunishmentType2 type, byte flags) {
      for (ConfigEntry entry : this.entries) {
         if (entry.getValue() == type && entry.getKind() == flags) {
            return entry;
         }
      }

      return null;
   }

   public final ConfigEntry findByName(@NotNull PunishmentType2 type, @NotNull String name) {
      for (ConfigEntry entry : this.entries) {
         // The name match ignores case, so a template named Spam is found by the name spam.
         if (entry.getValue() == type && StringsKt.equals(entry.getName(), name, true)) {
            return entry;
         }
      }

      return null;
   }

   public final ConfigEntry findByKey(@NotNull Punishment punishment) {
      // Masks the punishment's kind the same way the int overload does, so entries with negative
      // kind bytes still match.
      return this.findByType(punishment.getType(), punishment.getKind() & 255);
   }

   // Reads the templates from the data file: under each punishment type's name, one section per
   // template with its kind, duration, reason, permission, server and message lines.
   public final EntryRegistry load() {
      // Clearing first makes a reload replace the list instead of appending. After a mid-load
      // failure the list keeps only the entries added before it.
      this.entries.clear();
      try {
         // If loadConfig throws, handler keeps its previous value and no types are read.
         this.handler = this.plugin.loadConfig(this.dataFile);
         for (PunishmentType2 type : PunishmentType2.values()) {
            // Locale.ROOT keeps the section key independent of the default locale's case rules,
            // for example the Turkish dotted i.
            ConfigSection section = this.handler.getSection(type.name().toLowerCase(Locale.ROOT));
            for (Object name : section.getKeys()) {
               ConfigSection template = section.getSection((String) name);
               // A missing reason, permission or server is passed on as null.
               BaseRecord record = new BaseRecord(template.getString("reason", null), template.getString("permission", null),
                     template.getString("server", null), template.getStringList("message"));
               // The kind is cut down to a byte, so a configured 300 becomes 44. A missing
               // duration becomes 0. Each entry gets its own empty list.
               this.entries.add(new ConfigEntry((byte) template.getInt("kind", 0), (String) name, type, record,
                     template.getLong("duration", 0L), new ArrayList<>(), null));
            }
         }
      } catch (Exception e) {
         // Any exception stops the remaining types, and load still returns normally unless
         // logError rethrows.
         this.logError(e);
      }
      // Returning this lets a caller construct and load in one expression.
      return this;
   }

   public final void logError(@NotNull Exception e) {
      this.plugin.getLogger();
      if (this.failOnError) {
         // Throws the original exception unchanged, even a checked one, so it reaches the caller
         // of load without being logged here.
         throw sneakyThrow(e);
      }

      ConfigManager config = (ConfigManager) this.plugin.getProvider(ConfigManager.class);
      config.logError(strings[90], (Throwable) e);
      // A second report, carrying only the throwable, happens only when flag 1 is enabled in the
      // config manager.
      if (config.isEnabled((byte) 1)) {
         config.logError((Throwable) e);
      }
   }

   /**
    * Array order matters because callers read entries by fixed index.
    */
   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", 2014036408),
         StringDecoder.decode("", 1580252744),
         StringDecoder.decode("", 1351909398),
         StringDecoder.decode("", -1468499495),
         StringDecoder.decode("", -100187080),
         StringDecoder.decode("", -1006196588),
         StringDecoder.decode("", 451406393),
         StringDecoder.decode("", -473614091),
         StringDecoder.decode("", -637094378),
         StringDecoder.decode("", -745969535),
         StringDecoder.decode("", 1290237972),
         StringDecoder.decode("", -465808917),
         StringDecoder.decode("", -1455129699),
         StringDecoder.decode("", 1705818744),
         StringDecoder.decode("", -976541888),
         StringDecoder.decode("", 175111100),
         StringDecoder.decode("", 385142940),
         StringDecoder.decode("", 116614747),
         StringDecoder.decode("", -1306529967),
         StringDecoder.decode("", -1133284723),
         StringDecoder.decode("", -637905387),
         StringDecoder.decode("", 989966504),
         StringDecoder.decode("", -1626845259),
         StringDecoder.decode("", -253306930),
         StringDecoder.decode("", -1677292421),
         StringDecoder.decode("", -544246331),
         StringDecoder.decode("", -598792131),
         StringDecoder.decode("", -1618609676),
         StringDecoder.decode("", 1747633911),
         StringDecoder.decode("", 2039190262),
         StringDecoder.decode("", -639523374),
         StringDecoder.decode("", 1336922812),
         StringDecoder.decode("", -6346468),
         StringDecoder.decode("", 2136119496),
         StringDecoder.decode("", 881542632),
         StringDecoder.decode("", 1299337287),
         StringDecoder.decode("", 446547110),
         StringDecoder.decode("", 1879177362),
         StringDecoder.decode("", -2041280560),
         StringDecoder.decode("", 2099547880),
         StringDecoder.decode("", -529438392),
         StringDecoder.decode("", -713238815),
         StringDecoder.decode("", -781440344),
         StringDecoder.decode("", -841517632),
         StringDecoder.decode("", 1663743165),
         StringDecoder.decode("", 1875792982),
         StringDecoder.decode("", 1252460973),
         StringDecoder.decode("", -862704129),
         StringDecoder.decode("", -1644783805),
         StringDecoder.decode("", -1519700208),
         StringDecoder.decode("", -1763391543),
         StringDecoder.decode("", -643609120),
         StringDecoder.decode("", 454901105),
         StringDecoder.decode("", 2146841800),
         StringDecoder.decode("", -626192295),
         StringDecoder.decode("", 1207769779),
         StringDecoder.decode("", 1161008230),
         StringDecoder.decode("", -1025963811),
         StringDecoder.decode("", 1405868221),
         StringDecoder.decode("", -767877227),
         StringDecoder.decode("", -1449764229),
         StringDecoder.decode("", 1808149702),
         StringDecoder.decode("", 874499775),
         StringDecoder.decode("", 1189583182),
         StringDecoder.decode("", 1055548163),
         StringDecoder.decode("", 1111812225),
         StringDecoder.decode("", 960233832),
         StringDecoder.decode("", 917646015),
         StringDecoder.decode("", 2072301879),
         StringDecoder.decode("", 1229165760),
         StringDecoder.decode("", 1879765606),
         StringDecoder.decode("", 1332031975),
         StringDecoder.decode("", 222915677),
         StringDecoder.decode("", 1442603349),
         StringDecoder.decode("", -1160188299),
         StringDecoder.decode("", -281430649),
         StringDecoder.decode("", -659955762),
         StringDecoder.decode("", -692200957),
         StringDecoder.decode("", 1960630531),
         StringDecoder.decode("", -1817275705),
         StringDecoder.decode("", -1861100481),
         StringDecoder.decode("", 650956076),
         StringDecoder.decode("", -1817121972),
         StringDecoder.decode("", 222853586),
         StringDecoder.decode("", -1250589691),
         StringDecoder.decode("", -32704201),
         StringDecoder.decode("", -827904443),
         StringDecoder.decode("", 1130236024),
         StringDecoder.decode("", -608276005),
         StringDecoder.decode("", -2133456748),
         StringDecoder.decode("", 1410118704),
         StringDecoder.decode("", -391805561)
      };
   }

   public final PluginHost getPlugin() {
      return this.plugin;
   }

   public final File getDataFile() {
      return this.dataFile;
   }

   public final FileStore getHandler() {
      return this.handler;
   }

   public final void setHandler(@Nullable FileStore handler) {
      this.handler = handler;
   }

   public EntryRegistry(@NotNull PluginHost plugin, @NotNull File dataFile, boolean failOnError) {
      this.plugin = plugin;
      this.dataFile = dataFile;
      this.failOnError = failOnError;
      // Entries start empty, and handler stays null until load is called.
      this.entries = new ArrayList<>();
   }

   // bit 2 selects the default data file, bit 4 the default failOnError
   public EntryRegistry(PluginHost plugin, File dataFile, boolean failOnError, int defaults, DefaultConstructorMarker marker) {
      // With defaults 6, both bits are set, so the file named by strings[91] inside the plugin's
      // data folder is used and failOnError is false. With defaults 2, only the file is defaulted
      // and the passed failOnError is kept.
      this(plugin,
            (defaults & 2) != 0 ? new File(plugin.getDataFolder(), strings[91]) : dataFile,
            (defaults & 4) != 0 ? false : failOnError);
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the throwable leaves as it is. The
      // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler sees
      // the branch end.
      throw (T) thrown;
   }

   static {
      // Runs before any constructor or logError can read strings[91] or strings[90].
      initStrings();
   }
}
