/*
 * Imports punishment data from another plugin's storage into this plugin's database. run
 * normalises the configured import source and, unless the source needs none, opens a JDBC
 * connection to it. It then picks the first AbstractUuidTask whose name matches the source, lets
 * it process the data into the plugin's session, and fixes player names afterwards. Progress and
 * failures go to the sender as messages. Both connections are closed on every path, and the
 * command's task list is cleared when run ends, however it ends.
 */
package welsara;

import java.io.File;
import java.io.FileNotFoundException;
import java.sql.Connection;
import java.sql.Driver;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;

class PluginImportTask implements Runnable {
   protected final Config sqlConfig;
   protected final SqlDatabase driverRegistry;
   protected final CommandSender2 sender;
   protected final PluginHost plugin;
   protected final ConfigManager driverSource;
   /**
    * The command that started the import; run logs task names through it and clears its task list
    * when finished.
    */
   protected final WelsaRaCommand database;

   PluginImportTask(WelsaRaCommand database, Config sqlConfig, SqlDatabase driverRegistry, CommandSender2 sender, PluginHost plugin, ConfigManager driverSource) {
      this.database = database;
      this.sqlConfig = sqlConfig;
      this.driverRegistry = driverRegistry;
      this.sender = sender;
      this.plugin = plugin;
      this.driverSource = driverSource;
   }

   public void run() {
      try {
         // Lower-casing with the English locale keeps matching the same on every server locale,
         // for example where the default locale has a dotless i.
         String prefix = this.sqlConfig.getImportSource().toLowerCase(Locale.ENGLISH);
         // A source containing this marker is rewritten first, so every later comparison and task
         // match sees the rewritten name.
         if (prefix.contains(strings[0])) {
            prefix = prefix.replace(strings[1], strings[2]);
         }

         // For these sources c stays null, and any task whose shouldRunAsync is true is then
         // skipped.
         boolean skipConnection = prefix.equals(strings[3]) || prefix.contains(strings[4]) || prefix.contains(strings[5]);
         DatabaseSession db = this.driverRegistry.getConnection();

         try {
            // If the plugin's own database is unavailable, the import stops before touching the
            // source; the finally below still closes db.
            if (db.isUnavailable()) {
               BaseTask.sendMessage(this.sender, Messages.DATABASE_DISABLED);
               return;
            }

            Connection c = null;

            try {
               String driverClass;
               if (!skipConnection) {
                  Properties prop = new Properties();
                  String user = null;
                  String password = null;
                  // This is the default driver for file sources. A network source or the
                  // data-folder case replaces it below.
                  driverClass = strings[6];
                  String url;
                  String fileName;
                  // For a network source the credentials come from the config, and the URL is a
                  // prefix plus address/database. For example, address host:3306 and database bans
                  // give "host:3306/bans" after the prefix.
                  if (!this.sqlConfig.isImportFromFile()) {
                     driverClass = strings[13];
                     user = this.sqlConfig.getUsername();
                     password = this.sqlConfig.getPassword();
                     fileName = this.sqlConfig.getAddress() + '/' + this.sqlConfig.getDatabase();
                     url = strings[14] + fileName;
                     BaseTask.sendMessage(this.sender, Messages.CONNECTING.replace(strings[15], url));
                  } else {
                     fileName = this.sqlConfig.getImportFile();
                     // The data-folder case uses a fixed file in the plugin's data folder and also
                     // passes the configured credentials. That file need not exist yet, but any
                     // other file source must exist or the import fails with
                     // FileNotFoundException.
                     boolean useDataFolder = prefix.equals(strings[7]);
                     if (useDataFolder) {
                        driverClass = strings[8];
                        fileName = (new File(this.plugin.getDataFolder(), strings[9])).getAbsolutePath();
                        user = this.sqlConfig.getUsername();
                        password = this.sqlConfig.getPassword();
                     }

                     File f = new File(fileName);
                     if (!useDataFolder && !f.exists()) {
                        throw new FileNotFoundException(fileName);
                     }

                     BaseTask.sendMessage(this.sender, Messages.CONNECTING.replace(strings[10], fileName));
                     // The file URL is made of a prefix, the driver name, a separator and the
                     // file's absolute path.
                     url = strings[11] + driverClass + strings[12] + f.getAbsolutePath();
                  }

                  ConnectionInfo entry = this.driverRegistry.findEntry(this.driverSource, driverClass);
                  // requireNonNull turns a missing driver entry into a NullPointerException, which
                  // the outer catch reports as a failed task.
                  Driver driver = this.driverRegistry.loadDriver(Objects.requireNonNull(entry), true);
                  String reservedValue = strings[16];
                  // Fixed connection properties are set first. User and password are added only
                  // when not empty, so a blank config value sends no credential.
                  prop.put(strings[17], strings[18]);
                  prop.put(strings[19], strings[20]);
                  prop.put(strings[21], strings[22]);
                  prop.put(strings[23], strings[24]);
                  prop.put(strings[25], strings[26]);
                  prop.put(strings[27], strings[28]);
                  prop.put(strings[29], strings[30]);
                  prop.put(strings[31], strings[32]);
                  if (user != null && !user.isEmpty()) {
                     prop.put(strings[33], user);
                  }

                  if (password != null && !password.isEmpty()) {
                     prop.put(strings[34], password);
                  }

                  // Under JDBC, connect returns null when the driver does not accept the URL. c
                  // then stays null, just as for connectionless sources.
                  c = driver.connect(url, prop);
               } else {
                  BaseTask.sendMessage(this.sender, Messages.CONNECTING.replace(strings[35], strings[36]));
               }

               boolean importIpBans = this.sqlConfig.isImportIpBans();
               // Every AbstractUuidTask subclass is instantiated with the plugin as its argument.
               // The list order decides which task runs when several match.
               List tasks = this.plugin.getConfiguration().instantiateSubclassesOf(AbstractUuidTask.class, new Class[]{PluginHost.class}, new Object[]{this.plugin});
               boolean done = false;
               Iterator taskIterator = tasks.iterator();

               while(taskIterator.hasNext()) {
                  Object taskObj = taskIterator.next();
                  AbstractUuidTask taskObj2 = (AbstractUuidTask)taskObj;
                  // Only the first matching task that can run is processed, and then the loop
                  // ends. If that task reports itself not enabled, run returns and the name fix is
                  // skipped.
                  if (taskObj2.matchesName(prefix)) {
                     if (taskObj2.shouldRunAsync() && c == null) {
                        continue;
                     }

                     this.database.logInfo(taskObj2.getName());
                     taskObj2.process(prefix, c, db, importIpBans);
                     done = true;
                     taskObj2.sendInfo(this.sender);
                     if (!taskObj2.isEnabled()) {
                        return;
                     }
                     break;
                  }
               }

               // When no task ran, the sender is told that no task matched the source, and no
               // names are fixed.
               if (!done) {
                  BaseTask.sendMessage(this.sender, Messages.NO_MATCHING_TASK.replace(strings[37], prefix));
                  return;
               }

               // Runs only after a task succeeded, against the same registry the data went into.
               WelsaRaCommand.fixPlayerNames(this.driverRegistry, this.sender, true);
            } finally {
               // c is closed before db, the reverse of the order they were opened in.
               if (c != null) {
                  c.close();
               }

            }
         } finally {
            if (db != null) {
               db.close();
            }

         }
      } catch (Throwable error) {
         // Any failure, including a missing file or driver, is reported to the sender and passed
         // to the registry's error handler instead of being thrown on.
         BaseTask.sendMessage(this.sender, Messages.TASK_FAILED);
         this.driverRegistry.handleError(error);
      } finally {
         // Cleared on every exit, including the early returns above.
         this.database.tasks.clear();
      }

   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1518556067), StringDecoder.decode("", 721302697), StringDecoder.decode("", 811946765), StringDecoder.decode("", -975128112), StringDecoder.decode("", 471852375), StringDecoder.decode("", -395508038), StringDecoder.decode("", 1656906098), StringDecoder.decode("", -98563099), StringDecoder.decode("", -1970653741), StringDecoder.decode("", -711752931), StringDecoder.decode("", 1951689666), StringDecoder.decode("", -2078373940), StringDecoder.decode("", -866158255), StringDecoder.decode("", 2003808117), StringDecoder.decode("", -1851610079), StringDecoder.decode("", -810980152), StringDecoder.decode("", 727746676), StringDecoder.decode("", 871056922), StringDecoder.decode("", -1965648651), StringDecoder.decode("", -1398154847), StringDecoder.decode("", -1606376795), StringDecoder.decode("", 1015471229), StringDecoder.decode("", 1270272148), StringDecoder.decode("", 981332531), StringDecoder.decode("", 1361333617), StringDecoder.decode("", 121348248), StringDecoder.decode("", 591606333), StringDecoder.decode("", 184474192), StringDecoder.decode("", -1419797746), StringDecoder.decode("", 694128102), StringDecoder.decode("", 1447134305), StringDecoder.decode("", 2096199331), StringDecoder.decode("", 158873449), StringDecoder.decode("", -1370330886), StringDecoder.decode("", -1647258719), StringDecoder.decode("", -396025969), StringDecoder.decode("", 1296261160), StringDecoder.decode("", -1926961766)};
   }

   static {
      // Fills the table when the class loads, before any run can read it.
      initStrings();
   }
}
