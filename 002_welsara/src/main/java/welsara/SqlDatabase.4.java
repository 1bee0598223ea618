package welsara;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipException;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the SQL connection pool, loads JDBC drivers from the plugin's drivers folder and registers
 * this server's row. The connected2 flag quiets informational driver logs once it is set.
 */
final class SqlDatabase extends AbstractDatabase {
   private final ThreadLocal connectionHolder = new ThreadLocal<>();
   private ConnectionPool2 dataSource;
   private AtomicBoolean connected2 = new AtomicBoolean();
   private final LazyValue cachedStorage = EmptyHandler.lazy((ValueFactory) new StorageInitializer(this));
   private BatchExecutor batchExecutor;
   private long timestamp;
   private HostRecord currentHost;
   private HostRecord[] hosts;
   private AtomicLong requestCounter;
   private boolean enabledFlag;
   private final AtomicBoolean busyFlag;
   private boolean connected;
   private byte state;
   private long counter2;
   private int attempts;
   private static final String GET_CONNECTION_CLASS;
   protected static final Logger2 LOGGER_CONTEXT;
   private static String[] messages;

   public final byte getState() {
      return this.state;
   }

   /**
    * Reapplies the config and refreshes only when SharedState reports a change for this storage
    * type, so an unchanged config leaves the pool as it is.
    */
   private final void ensureConnection(String storageType, long delay) throws IOException, SQLException {
      Config config = this.getConnection2().getConfig();
      if (!SharedState.defaultValue.isUnchanged(this, storageType, config)) {
         this.applyConfig(this.getConnection2());
         refresh$default(this, delay, false, false, false, 14, null);
      }
   }

   public final void setState(byte state) {
      this.state = state;
   }

   /**
    * Loads the driver in up to three steps: load the local jar, download it if that fails and a
    * URL is set, then load again. Returns null on any failure. With retry true, a ZipException
    * deletes the jar and calls this method once more with retry false, so there is at most one
    * retry.
    */
   public final Driver loadDriver(@NotNull ConnectionInfo info, boolean retry) {
      Config2 config = (Config2) plugin.get(Config2.class);
      String driverName = info.getDriver();
      String message = messages[128] + info;
      if (!getConnectedFlag(this).get()) {
         this.plugin.getLogger().info(message);
      }

      if (config.isDebug()) {
         // the jar name is the last path segment of the url
         String fileName;
         if (info.getUrl() == null) {
            fileName = info.getDriver() + messages[130];
         } else {
            int slash = StringsKt.lastIndexOf$default((CharSequence) info.getUrl(), '/', 0, false, 6, null);
            if (slash >= 0 && slash <= info.getUrl().length() - 1) {
               fileName = info.getUrl().substring(slash + 1);
            } else {
               fileName = info.getDriver() + messages[131];
            }
         }
         config.debug((Object) (messages[129] + fileName));
      }

      File driversFolder = FileHelper.ensureDirectory(new File(plugin.getDataFolder(), messages[133]));
      String jarName;
      if (info.getUrl() == null) {
         jarName = info.getDriver() + messages[134];
      } else {
         int slash = StringsKt.lastIndexOf$default((CharSequence) info.getUrl(), '/', 0, false, 6, null);
         if (slash >= 0 && slash <= info.getUrl().length() - 1) {
            jarName = info.getUrl().substring(slash + 1);
         } else {
            jarName = info.getDriver() + messages[135];
         }
      }
      File jarFile = new File(driversFolder, jarName);

      try {
         Driver driver = null;
         try {
            driver = LOGGER_CONTEXT.load(info, jarFile);
         } catch (FileLoadException e) {
            this.handleError((Throwable) e);
         }

         // With no URL there is nothing to download, but the second load attempt still runs.
         if (driver == null) {
            message = messages[137];
            if (!getConnectedFlag(this).get()) {
               this.plugin.getLogger().info(message);
            }

            String url = info.getUrl();
            if (url != null) {
               message = messages[138] + driverName + messages[139] + url;
               if (!getConnectedFlag(this).get()) {
                  this.plugin.getLogger().info(message);
               }

               message = messages[140] + driverName + messages[141];
               if (!getConnectedFlag(this).get()) {
                  this.plugin.getLogger().info(message);
               }

               try {
                  UpdateChecker.download$default(Config2.DEFAULT, jarFile.toString(), url, null, null, 12, null);
               } catch (Exception e) {
                  message = messages[142] + driverName + messages[143];
                  this.plugin.getLogger().severe(message);
                  this.handleError((Throwable) e);
                  return null;
               }

               if (jarFile.exists()) {
                  message = messages[144] + driverName + messages[145];
                  if (!getConnectedFlag(this).get()) {
                     this.plugin.getLogger().info(message);
                  }
               } else {
                  message = messages[146];
                  this.plugin.getLogger().warning(message);
               }
            }
         }

         if (driver == null) {
            try {
               driver = LOGGER_CONTEXT.load(info, jarFile);
               if (driver == null) {
                  message = messages[147];
                  this.plugin.getLogger().severe(message);
                  return null;
               }

               message = messages[148] + driverName + messages[149];
               if (!getConnectedFlag(this).get()) {
                  this.plugin.getLogger().info(message);
               }
            } catch (Throwable e) {
               message = messages[150] + info + '.';
               this.plugin.getLogger().severe(message);
               this.handleError(e);
               // A ZipException usually means a broken jar. Deleting it makes the retry download a
               // fresh copy.
               if (e instanceof ZipException && retry) {
                  message = messages[151];
                  this.plugin.getLogger().severe(message);
                  if (jarFile.exists() && jarFile.delete()) {
                     message = messages[152] + jarFile;
                     this.plugin.getLogger().severe(message);
                  }

                  return this.loadDriver(info, false);
               }

               return null;
            }
         }

         return driver;
      } catch (Exception e) {
         message = messages[153] + jarFile + ':';
         if (!getConnectedFlag(this).get()) {
            this.plugin.getLogger().info(message);
         }

         this.handleError((Throwable) e);
         return null;
      }
   }

   public final int[] executeBatch(@NotNull Statement statement) throws SQLException {
      return this.batchExecutor.execute(statement);
   }

   @Override
   public void enable() {
      this.getConnection2().load();

      try {
         if (this.connected) {
            return;
         }
         ensureConnection$default(this, this.getConnection2().getConfig().getStorageTypeRaw(), 0L, 2, null);
      } catch (Throwable e) {
         this.handleError(e);
      }
   }

   /**
    * Returns null when the pool is missing or closed, or when getting a connection throws.
    */
   public final Connection getConnection3() {
      Connection connection;
      try {
         ConnectionPool2 pool = this.dataSource;
         if (pool != null && !pool.isClosed()) {
            connection = pool.getConnection();
         } else {
            connection = null;
         }
      } catch (SQLException e) {
         this.handleError((Throwable) e);
         connection = null;
      }
      return connection;
   }

   public static final AtomicBoolean getConnectedFlag(SqlDatabase database) {
      return database.connected2;
   }

   @Override
   public void disable() {
      try {
         BatchInsertTask task = (BatchInsertTask) plugin.get(BatchInsertTask.class);
         if (!((Collection) task.getQueue()).isEmpty()) {
            try {
               // lets the SQLException handler below compile
               if (false) {
                  throw (SQLException) null;
               }
               Database2 database = this.openSession(true);
               this.getConnectionHolder().set(database);
               Closeable closeable = (Closeable) database;
               Throwable failure = null;

               try {
                  for (PlayerInfo info : (Iterable<PlayerInfo>) task.getQueue()) {
                     Database2.savePlayer$default(database, info.getUuid(), info.getName(), info.getIp(), false, 8, null);
                  }
               } catch (Throwable e) {
                  failure = e;
                  throw e;
               } finally {
                  CloseableUtils2.closeFinally(closeable, failure);
               }
            } catch (SQLException e) {
               // Connection errors during the flush are swallowed so shutdown can carry on. Any
               // other SQLException is rethrown.
               if (!this.isConnectionError((Throwable) e)) {
                  throw (Throwable) e;
               }
            } finally {
               // The holder is cleared on every path so this thread keeps no closed session.
               this.getConnectionHolder().remove();
            }
         }

         this.connected2.set(false);
         ConnectionPool2 pool = this.dataSource;
         if (pool != null) {
            pool.close();
         }

         this.dataSource = null;
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Each entry is split into at most 5 fields, so a fifth field keeps any further separators.
    * Fields 0 and 1 are indexed directly, so an entry needs at least two fields. Fields 2 to 4 are
    * read with getOrNull.
    */
   public final List parseDrivers(@NotNull Config2 config) {
      String[] entries = config.getConfig().getDriverEntries();
      Collection result = (Collection) new ArrayList<>(entries.length);

      for (String entry : entries) {
         String separator = messages[66];
         Collection split = (Collection) new Regex(separator).split((CharSequence) entry, 5);
         String[] parts = (String[]) split.toArray(new String[0]);
         if (config.isDebug()) {
            config.debug((Object) (messages[68] + Arrays.toString(parts)));
         }

         String url = (String) ArrayUtils.getOrNull(parts, 2);
         String version = (String) ArrayUtils.getOrNull(parts, 3);
         // The version is put into the URL template only when the entry gives one.
         if (version != null) {
            url = url != null ? StringsKt.replace$default(url, messages[69], version, false, 4, null) : null;
         }

         String checksum = (String) ArrayUtils.getOrNull(parts, 4);
         // The driver key is lowercased with Locale.ENGLISH so the result does not depend on the
         // host locale.
         result.add(new ConnectionInfo(parts[0].toLowerCase(Locale.ENGLISH), parts[1], url, version, checksum));
      }

      return (List) result;
   }

   public final long getAdjustedTime() {
      return System.currentTimeMillis() + this.timestamp;
   }

   public final int getRetryCount() {
      return this.attempts;
   }

   /**
    * Re-parses the config on each call and returns the first match. Stored keys are lowercased, so
    * driver must be lowercase to match.
    */
   public final ConnectionInfo findEntry(@NotNull Config2 config, @NotNull String driver) {
      Iterator iterator = ((Iterable) this.parseDrivers(config)).iterator();
      while (iterator.hasNext()) {
         ConnectionInfo info = (ConnectionInfo) iterator.next();
         if (Preconditions.areEqual((Object) info.getDriver(), (Object) driver)) {
            return info;
         }
      }
      return null;
   }

   /**
    * Inserts this server's row when none exists for its name. If the stored id differs, it updates
    * the row and re-keys each enabled column type from the stored id to the current one. Then it
    * completes startup, at once when delay is 0 or less, otherwise after delay.
    */
   public final void registerServer(@NotNull Database2 database, long delay, boolean flag) {
      try {
         Config config = this.getConnection2().getConfig();
         String serverId = config.getServerIdRaw();
         String serverName = config.getServerNameRaw();
         String table = EncryptedString.identity(messages[456] + ColumnType.PRIMARY);
         CharSequence keyColumn = (CharSequence) messages[457];
         // Empty table or key text is rejected before any SQL is built.
         for (CharSequence part : new CharSequence[]{table, keyColumn}) {
            if (part.length() == 0) {
               throw new IllegalArgumentException(messages[458]);
            }
         }

         Query select = database.prepare(EncryptedString.of(EncryptedString.identity(
               EncryptedString.base(table) + messages[459] + keyColumn)));
         select.bind(serverName);
         ResultSet set = ResultSetQueries.executeQuery(select);

         try {
            if (!set.next()) {
               CharSequence columns = (CharSequence) messages[460];
               // One placeholder per column, found by counting commas.
               int commas = 0;
               for (int index = 0; index < columns.length(); index++) {
                  if (columns.charAt(index) == ',') {
                     commas++;
                  }
               }

               String placeholders = messages[461];
               if (commas > 0) {
                  StringBuilder builder = new StringBuilder(commas * 2);
                  // IntRange is inclusive, so it runs commas + 1 times. With one comma that gives
                  // two entries. dropLast then removes the last character of the joined string.
                  Iterator iterator = ((Iterable) new IntRange(0, commas)).iterator();
                  while (iterator.hasNext()) {
                     ((IntIterator) iterator).nextInt();
                     builder.append(messages[462]);
                  }
                  placeholders = StringsKt.dropLast(builder.toString(), 1);
               }

               Query insert = database.prepare(EncryptedString.of(EncryptedString.identity(
                     messages[463] + ColumnType.PRIMARY + '(' + columns + messages[464] + placeholders + ')')));
               // Bind order must match the column order: id first, then name.
               for (String value : new String[]{serverId, serverName}) {
                  insert.bind(value);
               }
               ResultSetQueries.executeQuery(insert);
            } else {
               String storedId = set.getString(messages[465]);
               if (!Preconditions.areEqual((Object) serverId, (Object) storedId)) {
                  this.getConnection2().debug((Object) (messages[466] + storedId + messages[467] + serverId + '"'));
                  String updateTable = EncryptedString.combine(
                        EncryptedString.identity(messages[468] + ColumnType.PRIMARY), (CharSequence) messages[469]);
                  CharSequence updateKey = (CharSequence) messages[470];
                  for (CharSequence part : new CharSequence[]{updateTable, updateKey}) {
                     if (part.length() == 0) {
                        throw new IllegalArgumentException(messages[471]);
                     }
                  }

                  Query update = database.prepare(EncryptedString.of(EncryptedString.identity(
                        EncryptedString.base(updateTable) + messages[472] + updateKey)));
                  for (String value : new String[]{serverId, serverName}) {
                     update.bind(value);
                  }
                  ResultSetQueries.executeQuery(update);

                  for (ColumnType type : ColumnType.getAll()) {
                     if (type.isEnabled()) {
                        String firstTable = EncryptedString.combine(
                              EncryptedString.identity(messages[473] + type), (CharSequence) messages[474]);
                        CharSequence firstKey = (CharSequence) messages[475];
                        for (CharSequence part : new CharSequence[]{firstTable, firstKey}) {
                           if (part.length() == 0) {
                              throw new IllegalArgumentException(messages[476]);
                           }
                        }

                        Query first = database.prepare(EncryptedString.of(EncryptedString.identity(
                              EncryptedString.base(firstTable) + messages[477] + firstKey)));
                        // Both statements bind the new id first and the old id second.
                        for (String value : new String[]{serverId, storedId}) {
                           first.bind(value);
                        }
                        ResultSetQueries.executeQuery(first);

                        String secondTable = EncryptedString.combine(
                              EncryptedString.identity(messages[478] + type), (CharSequence) messages[479]);
                        CharSequence secondKey = (CharSequence) messages[480];
                        for (CharSequence part : new CharSequence[]{secondTable, secondKey}) {
                           if (part.length() == 0) {
                              throw new IllegalArgumentException(messages[481]);
                           }
                        }

                        Query second = database.prepare(EncryptedString.of(EncryptedString.identity(
                              EncryptedString.base(secondTable) + messages[482] + secondKey)));
                        for (String value : new String[]{serverId, storedId}) {
                           second.bind(value);
                        }
                        ResultSetQueries.executeQuery(second);
                     }
                  }
               }
            }

            if (delay <= 0L) {
               this.completeStartup(database, true, flag);
            } else {
               plugin.runTaskLater((Runnable) new DelayedStartupTask(this, database, flag), delay);
            }
         } catch (Exception e) {
            // SQL failures go to handleError. Any other exception is logged through the config.
            if (e instanceof SQLException) {
               this.handleError((Throwable) e);
            } else {
               Config2.logError$default(this.getConnection2(), e, 0, 2, null);
            }
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * On server type 0, opening a session on the primary thread throws unless force is set. A
    * FallbackDatabase is returned, possibly with a null connection, unless a connection exists,
    * isReady() holds and connected is false.
    */
   public final Database2 openSession(boolean force) {
      try {
         if (plugin.getServerType() == 0 && BukkitHelper.INSTANCE.isPrimaryThread() && !force) {
            throw new AssertionError(messages[166]);
         }
         Connection connection = this.getConnection3();
         return connection != null && this.isReady() && !this.connected
               ? new Database2(this.plugin, connection)
               : (Database2) new FallbackDatabase(this.plugin, connection);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Example: a limit of 10 with a margin of 2 is near the limit at 8 or more active. A limit
    * below 3 never reports true. With no pool, active counts as 0.
    */
   public final boolean isNearLimit(int margin) {
      int limit = this.getConnection2().getConfig().getWriteTimeout();
      ConnectionPool2 pool = this.getPool2();
      Lifecycle lifecycle;
      int active;
      if (pool != null && (lifecycle = pool.getLifecycle()) != null) {
         active = lifecycle.getState();
      } else {
         active = 0;
      }
      return active >= limit - margin && limit >= 3;
   }

   public final Options buildQuery() {
      Config config = this.getConnection2().getConfig();
      return new Options(OptionsFactory.INSTANCE.create(config.getStorageTypeRaw(), config.getReadTimeout()));
   }

   public final HostRecord getTaskHandle() {
      return this.currentHost;
   }
}
