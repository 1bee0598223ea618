/*
 * Manages the plugin's SQL storage from pool setup through schema upkeep. connect finds the driver
 * entry for the configured type, loads or downloads its jar, builds a JDBC URL and opens a
 * HikariCP pool; getJdbcConnection and openSession hand out connections from that pool.
 * createTables first runs migrate, then batches the CREATE statements, and re-registers this
 * server so that registerServer and loadRecords can refresh the in-memory server records that
 * isReady, findEntry and lookupId read. Most failures go to handleError, which logs setup hints
 * and pool-exhaustion details. Order matters: the pool must exist before any session or table
 * work, and disable flushes queued player saves before closing it.
 */
package welsara;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTransientConnectionException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipException;

import javax.sql.DataSource;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import com.zaxxer.hikari.HikariPoolMXBean;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.IntRange;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import welsara.api.Database;

import org.jetbrains.annotations.NotNull;

final class SqlDatabase extends AbstractDatabase {
   /**
    * Per-thread session slot. getConnection and getCurrentConnection read it, and disable fills it
    * while flushing queued saves and clears it afterwards, so code running inside that flush gets
    * the same session instead of opening a new one.
    */
   private final ThreadLocal connectionHolder = new ThreadLocal<>();
   /**
    * Null until connect succeeds; connect clears it at its start and disable clears it at the end.
    * While it is null or closed, getJdbcConnection returns null and every table or session method
    * that needs a connection falls through to its no-connection path.
    */
   private HikariDataSource dataSource;
   /**
    * Set true after a successful connect and false in disable. While it is true, the progress info
    * lines in connect and loadDriver are not logged, so a reconnect stays quiet; isPoolActive also
    * requires it.
    */
   private AtomicBoolean connected2 = new AtomicBoolean();
    /**
     * Resolved on the first getConfigManager call through ServiceLookup, after which the same
     * instance is returned.
     */
    private final Lazy configManager = LazyKt.lazy((Function0) new ServiceLookup(this));
    /**
     * Resolved on the first getHelper call; migrate sets the helper's handler to this provider
     * before copying legacy rows.
     */
    private final Lazy cachedHelper = LazyKt.lazy((Function0) new PunishmentManagerLookup(this));
    /**
     * Runs queries, batches and host resolution for the other methods. It starts as a QueryRunner
     * and connect swaps in a LocalQueryRunner for one file-based storage type, so which runner is
     * current depends on the last connect.
     */
    private QueryRunner batchExecutor;
    /**
     * Offset in milliseconds added to the current time by getAdjustedTime; only logTimestamp
     * changes it.
     */
    private long timestamp;
    /**
     * The servers-table row whose host equals the configured server name, as found by the last
     * loadRecords. createTables sets it to null before re-registering, so isReady is false until a
     * reload finds the row again.
     */
    private HostRecord currentHost;
    /**
     * Every row read from the servers table on the last completed loadRecords pass; findEntry by
     * id and lookupId by uuid search only this array, so rows added since then stay unseen until
     * the next reload.
     */
    private HostRecord[] entries;
    /**
     * Wall-clock millis of the last completed loadRecords pass, used to skip reloads that come
     * within 3000 ms of it.
     */
    private AtomicLong counter;
    private boolean enabled;
    /**
     * Latches the first matching stack-trace pattern in handleError so the purge command runs at
     * most once for this provider; later matches only log.
     */
    private final AtomicBoolean errorFlag;
    /**
     * When true, enable returns before connecting and openSession returns a FallbackDatabase even
     * if a connection is available.
     */
    private boolean paused;
   private byte state;
    private long counter2;
	private long lastCheck = 0L;
    /**
     * The stored schema version read by migrate from the settings table, or 0 when that read
     * fails; types matching LOGGER_CONTEXT get an extra statement per type while it is 680 or
     * lower.
     */
    private int schemaVersion;
    /**
     * Starts with the same table entry as DEFAULT_NAME and changes only through setServerName.
     */
    private String dbName;
    protected static final int DEFAULT_TIMEOUT = 3000;
    private static final String GET_CONNECTION_CLASS;
    private static final String RESULT_READER_CLASS;
    private static final String QUERY_CLASS;
    private static final String DEFAULT_NAME;
    protected static final Set universalTypes;
    /**
     * Shared dialect helper: matches decides which column definitions get a collation or charset
     * clause, isSupported gates the sync tables, load loads a driver from a jar, and formatName
     * names the type in the connect log line.
     */
    protected static final StorageTypes LOGGER_CONTEXT;
    /**
     * Decoded text table; every message, SQL fragment, property key and type name in this class is
     * an index into it, so it must be filled before anything reads it.
     */
    private static String[] messages;

    static {
        // Must run first: each static field below reads messages, so moving this call later would
        // make those lines fail with a NullPointerException during class loading.
        initStringTable();
        LOGGER_CONTEXT = new StorageTypes(null);
        // The three class-name strings join table text around the runtime names of
        // ConnectionGetter, ResultReader and Query; they are exposed through the static getters
        // further down.
        GET_CONNECTION_CLASS = messages[659] + ConnectionGetter.class.getName() + messages[660];
        RESULT_READER_CLASS = messages[661] + ResultReader.class.getName() + messages[662];
        QUERY_CLASS = messages[663] + Query.class.getName() + messages[664];
        DEFAULT_NAME = messages[658];
        universalTypes = new HashSet();
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Pausing affects later calls only: enable then skips connecting and openSession hands out
     * FallbackDatabase; an already open pool is left as it is.
     */
    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * createTables passes mask 28, which is 4, 8 and 16, so apply becomes true, force false and
     * batch false whatever it passed; connect passes mask 24, so its apply of false is kept and
     * migrate only compares the stored settings hash without running any migration step.
     */
    public static boolean migrate$default(
            SqlDatabase provider, DatabaseSession connection, Options options, boolean apply, boolean force, boolean batch, int mask, Object marker) {
        // Each mask bit marks an argument the caller left out; bit 4 covers apply, 8 covers
        // force and 16 covers batch. Any other bits change nothing here.
        if ((mask & 4) != 0) {
            apply = true;
        }

        if ((mask & 8) != 0) {
            force = false;
        }

        if ((mask & 16) != 0) {
            batch = false;
        }

        return provider.migrate(connection, options, apply, force, batch);
    }

    public SqlDatabase(@NotNull PluginHost plugin) {
        super(plugin);

        // The plain runner is the default; connect may replace it before any query runs, and
        // resolve in connect uses whichever runner is current at that point.
        batchExecutor = new QueryRunner(plugin);
        entries = new HostRecord[0];
        counter = new AtomicLong(0L);
        // A new provider starts enabled, with no host records and an id counter of
        // zero.
        enabled = true;
        errorFlag = new AtomicBoolean(false);
        // Same table entry as DEFAULT_NAME, so getServerName matches getDefaultName until
        // setServerName is called.
        dbName = messages[658];
    }

    /**
     * True only when sync is enabled in the config and the loaded server record exists and reports
     * itself complete. openSession relies on this, so with sync disabled every session it opens is
     * a FallbackDatabase.
     */
    public final boolean isReady() {
        if (getConfigManager().getConfig().isSyncEnabled()) {
            HostRecord host = currentHost;
            if (host != null && host.isComplete()) {
                return true;
            }

            return false;
        }

        return false;
    }

    public final void setStartTime(long startTime) {
        this.lastCheck = startTime;
    }

    /**
     * Delegates to the current runner; checked exceptions leave through rethrow$ unwrapped, so
     * callers see the original SQLException type even though none is declared.
     */
    public final int count(@NotNull Query query) {
        try {
            return batchExecutor.count(query);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Plain alias that forwards every argument to createTables.
     */
    public final void record(long start, boolean allTables, boolean playerTable, boolean syncTables) throws IOException, SQLException {
        this.createTables(start, allTables, playerTable, syncTables);
    }

    /**
     * Opens one pooled connection, one Statement and one session, then runs migrate, batches the
     * CREATE statements, executes them, schedules the setup tasks, flushes the session and
     * re-registers this server. The three resources are closed in reverse order on every path.
     * When getJdbcConnection returns null, nothing at all runs, not even migrate or the timing
     * log; start must be a System.nanoTime reading because the elapsed time is measured from it.
     */
    public final void createTables(long start, boolean allTables, boolean playerTable, boolean syncTables) throws IOException, SQLException {
        Config settings = getConfigManager().getConfig();
        Options options = buildQuery();
        Connection connection = getJdbcConnection();
        if (connection != null) {
            Throwable connectionError = null;

            try {
                Statement statement = connection.createStatement();
                Throwable statementError = null;

                try {
                    DatabaseSession sqlConnection = new DatabaseSession(plugin, connection);
                    Throwable sqlError = null;

                    try {
                        // Runs before any CREATE statement is batched. Its result is true only
                        // when the stored settings hash matches and no forced run was asked for;
                        // that value goes to the delayed setup task below.
                        boolean tablesChecked = migrate$default(this, sqlConnection, options, false, false, false, 28, null);
                        // Worked out once from the configured database type and used both to gate
                        // the sync tables and, later, nothing else; the re-registration check
                        // below asks isSupported again.
                        boolean syncSupported = LOGGER_CONTEXT.isSupported(settings.getDatabaseType());
                        if (allTables) {
                            // With allTables set, every column type gets the statement from
                            // buildSql; all are built first and then added to the batch in the
                            // same order.
                            Iterable<ColumnType> types = ColumnType.Companion.all();
                            Collection<CharSequence> statements = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));
                            for (ColumnType type : types) {
                                statements.add(buildSql(type, options));
                            }

                            for (CharSequence sql : statements) {
                                statement.addBatch(sql.toString());
                            }
                        }

                        if (playerTable) {
                            // The players table gets six column definitions. Column 0 depends on
                            // whether the dialect name equals one table entry; columns 2 to 4 have
                            // widths 16, 36 and 45 and get the dialect's collation only when
                            // LOGGER_CONTEXT matches the dialect name.
                            String[] columns = new String[6];
                            String dialect = options.getDialect().getName();
                            columns[0] = dialect.equals(messages[357]) ? messages[356] + messages[358] : messages[356] + messages[359];
                            columns[1] = messages[360] + messages[362] + messages[361];
                            String collation = options.getDialect().getCollation();
                            columns[2] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                                    ? messages[363] + messages[365] + 16 + ')' + collation + messages[364]
                                    : messages[363] + messages[366] + 16 + ')' + messages[364];
                            collation = options.getDialect().getCollation();
                            columns[3] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                                    ? messages[367] + messages[369] + 36 + ')' + collation + messages[368]
                                    : messages[367] + messages[370] + 36 + ')' + messages[368];
                            collation = options.getDialect().getCollation();
                            columns[4] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                                    ? messages[371] + messages[373] + 45 + ')' + collation + messages[372]
                                    : messages[371] + messages[374] + 45 + ')' + messages[372];
                            columns[5] = messages[376] + messages[375] + ')';
                            // createTableSql wraps the column list for the PLAYERS table; the
                            // resulting text is added to the same batch as the other tables, so
                            // nothing runs until executeBatch.
                            EncryptedString v = EncryptedString.create(options.createTableSql(ColumnType.PLAYERS, columns));
                            statement.addBatch(v.toString());
                        }

                        // The sync table and its queue table are batched only when the caller
                        // asked for them and the configured type is supported; either condition
                        // alone is not enough.
                        if (syncTables && syncSupported) {
                            String[] columns = new String[5];
                            String dialect = options.getDialect().getName();
                            columns[0] = dialect.equals(messages[379]) ? messages[378] + messages[380] : messages[378] + messages[381];
                            String collation = options.getDialect().getCollation();
                            columns[1] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                                    ? messages[382] + messages[385] + 32 + ')' + collation + messages[383] + messages[384]
                                    : messages[382] + messages[386] + 32 + ')' + messages[383] + messages[384];
                            collation = options.getDialect().getCollation();
                            columns[2] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                                    ? messages[387] + messages[390] + 32 + ')' + collation + messages[388] + messages[389]
                                    : messages[387] + messages[391] + 32 + ')' + messages[388] + messages[389];
                            columns[3] = messages[392] + messages[394] + messages[393];
                            columns[4] = messages[396] + messages[395] + ')';
                            EncryptedString v = EncryptedString.create(options.createTableSql(ColumnType.SYNC, columns));
                            statement.addBatch(v.toString());

                            // The queue table's column 1 embeds the dialect charset directly, and
                            // column 2 is the widest here at 4096, again with collation only for
                            // dialects that LOGGER_CONTEXT matches.
                            String[] queueColumns = new String[5];
                            dialect = options.getDialect().getName();
                            queueColumns[0] = dialect.equals(messages[398]) ? messages[397] + messages[399] : messages[397] + messages[400];
                            queueColumns[1] = messages[401] + messages[402] + options.getDialect().getCharset() + messages[403];
                            collation = options.getDialect().getCollation();
                            queueColumns[2] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                                    ? messages[404] + messages[407] + 4096 + ')' + collation + messages[405] + messages[406]
                                    : messages[404] + messages[408] + 4096 + ')' + messages[405] + messages[406];
                            queueColumns[3] = messages[409] + messages[411] + messages[410];
                            queueColumns[4] = messages[413] + messages[412] + ')';
                            EncryptedString v1 = EncryptedString.create(options.createTableSql(ColumnType.SYNC_QUEUE, queueColumns));
                            statement.addBatch(v1.toString());
                        }

                        // The servers and settings tables are added on every call regardless of
                        // the three flags, so even a call with all flags false still creates these
                        // two.
                        String[] serverColumns = new String[5];
                        String dialect = options.getDialect().getName();
                        serverColumns[0] = dialect.equals(messages[416]) ? messages[415] + messages[417] : messages[415] + messages[418];
                        String collation = options.getDialect().getCollation();
                        serverColumns[1] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                                ? messages[419] + messages[422] + 128 + ')' + collation + messages[420] + messages[421]
                                : messages[419] + messages[423] + 128 + ')' + messages[420] + messages[421];
                        collation = options.getDialect().getCollation();
                        serverColumns[2] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                                ? messages[424] + messages[427] + 128 + ')' + collation + messages[425] + messages[426]
                                : messages[424] + messages[428] + 128 + ')' + messages[425] + messages[426];
                        collation = options.getDialect().getCollation();
                        serverColumns[3] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                                ? messages[429] + messages[432] + 64 + ')' + collation + messages[430] + messages[431]
                                : messages[429] + messages[433] + 64 + ')' + messages[430] + messages[431];
                        serverColumns[4] = messages[435] + messages[434] + ')';
                        EncryptedString v2 = EncryptedString.create(options.createTableSql(ColumnType.SERVERS, serverColumns));
                        statement.addBatch(v2.toString());

                        // Settings columns 1 and 2 vary by dialect name: column 1 takes a sized
                        // form with width 16 unless the name equals one entry, and column 2 embeds
                        // the charset unless the name equals either of two entries.
                        String[] settingColumns = new String[4];
                        dialect = options.getDialect().getName();
                        settingColumns[0] = dialect.equals(messages[437]) ? messages[436] + messages[438] : messages[436] + messages[439];
                        dialect = options.getDialect().getName();
                        settingColumns[1] = dialect.equals(messages[441])
                                ? messages[440] + messages[442]
                                : messages[440] + messages[443] + 16 + messages[444];
                        dialect = options.getDialect().getName();
                        settingColumns[2] = dialect.equals(messages[447]) || dialect.equals(messages[448])
                                ? messages[445] + messages[449] + messages[446]
                                : messages[445] + messages[450] + options.getDialect().getCharset() + messages[451] + messages[446];
                        settingColumns[3] = messages[453] + messages[452] + ')';
                        EncryptedString v3 = EncryptedString.create(options.createTableSql(ColumnType.SETTINGS, settingColumns));
                        statement.addBatch(v3.toString());

                        try {
                            // A failed batch is logged and does not stop the method: the setup
                            // tasks are still scheduled, the session is flushed and the server is
                            // still re-registered.
                            executeBatch(statement);
                        } catch (Exception error) {
                            handleError((Throwable) error);
                        }

                        // The same setup task runs twice: now with true, and again after a delay
                        // of 200 with the flag migrate returned.
                        plugin.runTask((Runnable) (new DatabaseSetupTask(true, statement, connection, this, options, settings, allTables, playerTable, syncTables, start)));
                        plugin.runTaskLater((Runnable) (new DatabaseSetupTask(tablesChecked, statement, connection, this, options, settings, allTables, playerTable, syncTables, start)), 200L);

                        try {
                            sqlConnection.flush();
                        } catch (Exception error) {
                            handleError((Throwable) error);
                        }

                        // Clearing the record first makes isReady false until registerServer's
                        // reload finds this server's row again; without sync enabled and
                        // supported, it stays null after this call.
                        currentHost = null;
                        if (LOGGER_CONTEXT.isSupported(settings.getDatabaseType()) && settings.isSyncEnabled()) {
                            // Mask 2 keeps the delay at 0 and force is passed as true, so
                            // registerServer reloads the records at once and bypasses the 3000 ms
                            // throttle in loadRecords.
                            registerServer$default(this, sqlConnection, 0L, true, 2, null);
                        }

                        // elapsed time in milliseconds
                        String elapsed = NumberFormats.formatDecimal((System.nanoTime() - start) / 1000.0 / 1000.0);
                        // For example, a start taken 2,500,000 ns earlier gives 2.5 before
                        // formatting.
                        plugin.getLogger().info(messages[454] + elapsed + messages[455]);
                    } catch (Throwable error) {
                        sqlError = error;
                        throw error;
                    } finally {
                        // Each close receives the error caught at its level, so a failure while
                        // closing is added to the original error instead of replacing it.
                        CloseableKt.closeFinally(sqlConnection, sqlError);
                    }

                } catch (Throwable error) {
                    statementError = error;
                    throw error;
                } finally {
                    AutoCloseableKt.closeFinally(statement, statementError);
                }

            } catch (Throwable error) {
                connectionError = error;
                throw error;
            } finally {
                AutoCloseableKt.closeFinally(connection, connectionError);
            }

        }
    }

    public static boolean isNearLimit$default(SqlDatabase provider, int margin, int mask, Object marker) {
        // Bit 1 means the caller omitted the margin, so it is one.
        if ((mask & 1) != 0) {
            margin = 1;
        }

        return provider.isNearLimit(margin);
    }

    /**
     * The first call resolves the lazy lookup; every later call returns the same manager.
     */
    public final ConfigManager getConfigManager() {
        return (ConfigManager) this.configManager.getValue();
    }

    /**
     * Runs in a fixed order: clear the pool, find the driver entry for the configured type, load
     * the driver, build the URL, build the pool settings, size the plugin executor, then open the
     * pool. Each failure path returns early with dataSource left null, so getJdbcConnection
     * returns null afterwards; only full success sets connected2.
     */
    public final void connect(@NotNull ConfigManager settings) {
        long t = System.nanoTime();

        // Cleared first so that any early return below leaves no pool reference behind.
        this.dataSource = (HikariDataSource) null;

        Config cfg = settings.getConfig();

        String storageType = cfg.getDatabaseType();

        // The full entry list is only used to name the known driver types in the error message
        // when the configured type has no entry.
        List entries = parseDrivers(settings);
        ConnectionInfo db = findEntry(settings, storageType);
        if (db == null) {
            Collection names = (Collection) new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) entries, 10));
            for (ConnectionInfo entry : (Iterable<ConnectionInfo>) entries) {
                names.add(entry.getDriver());
            }
            String message = new StringBuilder().append(messages[486]).append(storageType).append(messages[487]).append((List) names).toString();

            this.plugin.getLogger().severe(message);

            return;
        }

        // Mask 2 sets retry to true, so a jar that fails with a ZipException is deleted and
        // fetched once more before giving up.
        Driver driver = loadDriver$default(this, db, false, 2, null);
        if (driver == null) {
            return;
        }

        String host = cfg.getAddress();
        // Types in this two-entry set are the same ones isLocalType reports; for them the URL gets
        // no database path and the connection options get no forced leading '?'.
        boolean sqlNetwork = SetsKt.setOf(new String[]{messages[488], messages[489]}).contains(storageType);

        // Without an explicit port, append the default one for the configured type
        if (!StringsKt.contains((CharSequence) host, ':', false)) {
            String variable2 = getConfigManager().getConfig().getDatabaseType();
            // The type checked here comes from getConfigManager rather than the settings argument.
            // Types that LOGGER_CONTEXT matches get one port suffix, two other types get another,
            // and every other type keeps the address unchanged.
            host = LOGGER_CONTEXT.matches(variable2)
                ? (host + messages[490])
                : (Preconditions.equalsNullSafe((Object) variable2, (Object) messages[491]) || Preconditions.equalsNullSafe((Object) variable2, (Object) messages[492])
                    ? (host + messages[493])
                    : host);
        }

        String typ = storageType;
        // The hash cases only preselect; equals decides, so a type whose hash collides with one of
        // these but differs in text falls through unchanged.
        switch (typ.hashCode()) {
            case -894935028:
                if (typ.equals(messages[494])) {
                    // This type stores its data in a file under the plugin data folder and
                    // switches to LocalQueryRunner, which then also resolves the host below and
                    // runs every later query.
                    host = new File(this.plugin.getDataFolder(), messages[498]).getPath();
                    this.batchExecutor = new LocalQueryRunner(this.plugin);
                }
                break;
            case 3274:
                if (typ.equals(messages[495])) {
                    host = new File(this.plugin.getDataFolder(), messages[497]).getAbsolutePath();
                }
                break;
            case 106616951:
                if (typ.equals(messages[496])) {
                    // Only the URL's type text is renamed here; the checks further down still see
                    // this renamed value, not the configured one.
                    storageType = messages[499];
                }
                break;
            default:
                break;
        }

        // Resolution runs through whichever runner the switch left in place, so the file-based
        // types resolve their file path rather than an address.
        String resolved = this.batchExecutor.resolve(host);
        String dbUrl = messages[500] + storageType + messages[501] + resolved;

        // Non-network types get a slash and the database name; for example address h with database
        // d becomes the URL text followed by h/d.
        if (!sqlNetwork) {
            dbUrl = dbUrl + '/' + cfg.getDatabase();
        }

        String prefix = cfg.getConnectionOptions();
        if (((CharSequence) prefix).length() > 0) {
            // For example, options a=b on a non-network type become ?a=b; options that already
            // start with '?' are kept as they are.
            if (!sqlNetwork && !StringsKt.startsWith((CharSequence) prefix, '?', false)) {
                prefix = '?' + prefix;
            }
            // The prefix is appended unless the type is the one in messages[505], or the type is
            // the one in messages[502] and the prefix equals one of two specific values.
            if ((!Preconditions.equalsNullSafe((Object) storageType, (Object) messages[502])
                    || !Preconditions.equalsNullSafe((Object) prefix, (Object) messages[503]) && !Preconditions.equalsNullSafe((Object) prefix, (Object) messages[504]))
                    && !Preconditions.equalsNullSafe((Object) storageType, (Object) messages[505])) {
                dbUrl = dbUrl + prefix;
            }
        }

        // Copy of the URL that is written to the log
        String safeUrl = StringsKt.replace(dbUrl, messages[506], messages[507], false);
        // This suffix is added after safeUrl was taken, so it reaches the driver but never the
        // connection log lines.
        if (Preconditions.equalsNullSafe((Object) storageType, (Object) messages[508])) {
            dbUrl = dbUrl + messages[509];
        }

        // Timeout floored at 2000: a configured 500 gives 2000, a configured 5000 stays 5000.
        long e = Math.max(2000L, cfg.getConnectionTimeout());

        // The connection-less FallbackDatabase is only needed because migrate takes a session;
        // with apply false, migrate only compares the stored settings hash. A match gives maxAge
        // the timeout, any mismatch or read failure gives Integer.MAX_VALUE.
        long maxAge = migrate$default(this, new FallbackDatabase(this.plugin, null), buildQuery(), false, false, false, 24, null) ? e : Integer.MAX_VALUE;

        if (Preconditions.equalsNullSafe((Object) storageType, (Object) messages[510]) ||
                Preconditions.equalsNullSafe((Object) storageType, (Object) messages[511])) {
            // Two types cap the value; Integer.MAX_VALUE, which is 2147483647, becomes 2147483 for
            // them.
            maxAge = Math.min(maxAge, 2147483L);
        }

        if (settings.isDebug()) {
            // The debug log gets the full dbUrl, including the suffix that safeUrl leaves out.
            settings.logUrl(dbUrl);
        }

        String str3 = messages[512];
        // The initial status line appears only before the first successful connect.
        if (!getConnectedFlag(this).get()) {
            this.plugin.getLogger().info(str3);
        }

        try {
            DriverRegistry.register(this.plugin.getLogger());

            HikariConfig poolConfig = new HikariConfig();
            poolConfig.setPoolName(messages[513]);
            poolConfig.setJdbcUrl(dbUrl);

            // Credentials travel as data source properties, which the DriverDataSource below
            // receives together with every other property set here.
            poolConfig.addDataSourceProperty(messages[514], cfg.getUsername());
            poolConfig.addDataSourceProperty(messages[515], cfg.getPassword());

            // The timeout and maxAge are passed as text property values under two table keys.
            poolConfig.addDataSourceProperty(messages[516], String.valueOf(e));
            poolConfig.addDataSourceProperty(messages[517], String.valueOf(maxAge));

            String jdbcConn = messages[518];
            String jdbcConnOther = messages[519];
            poolConfig.addDataSourceProperty(messages[520], messages[521]);
            poolConfig.addDataSourceProperty(messages[522], jdbcConn);
            poolConfig.addDataSourceProperty(messages[523], jdbcConn);
            poolConfig.addDataSourceProperty(messages[524], jdbcConnOther);
            poolConfig.addDataSourceProperty(messages[525], messages[526]);
            // Six property keys share one value and the two in the next loop share another.
            for (String s : new String[]{messages[527],
                    messages[528],
                    messages[529],
                    messages[530],
                    messages[531],
                    messages[532]}) {
                poolConfig.addDataSourceProperty(s, messages[533]);
            }
            for (String s : new String[]{messages[534],
                    messages[535]}) {
                poolConfig.addDataSourceProperty(s, messages[536]);
            }

            // The validation timeout is capped at 8000: e of 2000 gives 2000, e of 10000 gives
            // 8000.
            poolConfig.setConnectionTimeout(e);
            poolConfig.setValidationTimeout(Math.min(8000L, e));
            // The idle timeout is applied only when the minimum and maximum differ; with a
            // fixed-size pool it is left at Hikari's default.
            if (cfg.getMinConnections() != cfg.getMaxConnections()) {
                poolConfig.setIdleTimeout(cfg.getIdleTimeout());
            }
            // Clamps keep the pool valid even with bad config: a minimum of -1 becomes 0, a
            // maximum of 0 becomes 1, a negative lifetime becomes 0.
            poolConfig.setMinimumIdle(Math.max(0, cfg.getMinConnections()));
            poolConfig.setMaximumPoolSize(Math.max(1, cfg.getMaxConnections()));
            poolConfig.setMaxLifetime(Math.max(0L, cfg.getMaxLifetime()));

            // The plugin executor is sized from the pool: a pool maximum of 10 gives max(20, 18) =
            // 20, a maximum of 15 gives 23. Its core size is one more than the pool's minimum
            // idle, capped at that figure, so a minimum of 10 gives 11.
            int maxConnections = Math.max(20, poolConfig.getMaximumPoolSize() + 8);
            this.plugin.getExecutor().setMaximumPoolSize(maxConnections);
            this.plugin.getExecutor().setRejectedExecutionHandler((RejectedExecutionHandler) new PoolRejectHandler(this));
            this.plugin.getExecutor().setCorePoolSize(Math.min(maxConnections, poolConfig.getMinimumIdle() + 1));
            this.plugin.getExecutor().setKeepAliveTime(4L, TimeUnit.MINUTES);

            // Storage-type specific test or init queries
            if (Preconditions.equalsNullSafe((Object) storageType, (Object) messages[537])) {
                poolConfig.setConnectionTestQuery(messages[538]);
            } else if (Preconditions.equalsNullSafe((Object) storageType, (Object) messages[539])) {
                poolConfig.setConnectionInitSql(messages[540]);
            } else if (cfg.isCaseInsensitive() && LOGGER_CONTEXT.matches(storageType)) {
                poolConfig.setConnectionInitSql(messages[541]);
            }

            // Hikari takes connections from this DataSource, which wraps the already loaded Driver
            // instance with the URL and every property set above.
            DriverDataSource driverDataSource = new DriverDataSource(dbUrl, driver, poolConfig.getDataSourceProperties());
            // The login timeout is in seconds, from the floored timeout e.
            driverDataSource.setLoginTimeout((int) TimeUnit.MILLISECONDS.toSeconds(e));
            poolConfig.setDataSource((DataSource) driverDataSource);

            // Only platform 1 gets a custom thread factory; if building it throws, the error is
            // logged and the pool is built with Hikari's own factory.
            if (this.plugin.getPlatform() == 1) {
                try {
                    poolConfig.setThreadFactory(ProxyHelper.instance.getThreadFactory2(this.plugin));
                } catch (Throwable error) {
                    handleError(error);
                }
            }

            // Creating the pool opens it, so connection and driver failures surface here and land
            // in the catch below.
            this.dataSource = new HikariDataSource(poolConfig);
        } catch (Exception ex) {

            // The failure line uses safeUrl, never the full dbUrl.
            this.plugin.getLogger().severe(messages[542] + safeUrl + messages[543]);

            // The blank-credentials hint appears only when both username and password are blank
            // and the type is not the one exempted here.
            if (!Preconditions.equalsNullSafe((Object) storageType, (Object) messages[544]) && StringsKt.isBlank((CharSequence) cfg.getUsername()) && StringsKt.isBlank((CharSequence) cfg.getPassword())) {
                this.plugin.getLogger().severe(messages[545]);
            }

            if (!Preconditions.equalsNullSafe((Object) ex.getMessage(), (Object) messages[546])) {
                this.plugin.getLogger().severe(messages[547] + ex.getMessage());
            }

            // A full stack trace is printed only when debug level 1 is enabled; otherwise only the
            // message lines are logged.
            if (settings.isLevelEnabled((byte) 1)) {
                ex.printStackTrace();
            }

            String last = (String) null;

            // Walk the cause chain (at most 16 steps) and log each distinct message.
            Throwable err = ex;
            // The walk starts at ex.getCause, so the top exception's own message is not repeated;
            // it was logged above unless it equalled a table entry.
            int steps = 16;
            while (steps-- > 0) {
                Throwable cause = err.getCause();
                if (cause == null) {
                    break;
                }
                err = cause;
                String localMsg = err.getLocalizedMessage();
                // Causes whose localized message contains either of two marker texts are skipped
                // entirely, including the hint checks below; a null localized message falls back
                // to getMessage.
                if (localMsg == null || (!StringsKt.contains((CharSequence) localMsg, (CharSequence) messages[548], false) &&
                        !StringsKt.contains((CharSequence) localMsg, (CharSequence) messages[549], false))) {
                    if (localMsg == null) {
                        localMsg = err.getMessage();
                    }
                    if (err instanceof UnknownHostException) {
                        localMsg = messages[550] + localMsg;
                    }
                    // A message equal to the previous logged raw message, or to one table entry,
                    // is not printed again, which keeps chains that repeat one text down to a
                    // single line.
                    if (!(Preconditions.equalsNullSafe((Object) localMsg, (Object) messages[551]) ||
                            Preconditions.equalsNullSafe((Object) localMsg, (Object) last))) {
                        this.plugin.getLogger().severe(messages[552] + localMsg);
                    }

                    String message = err.getMessage();
                    if (message != null) {
                        // Two hints follow from the raw message: one prefix prints the database
                        // warning lines, and one marker prints a two-line hint only when the
                        // configured connection options contain a given text.
                        if (StringsKt.startsWith(message, messages[553], false)) {
                            logDatabaseWarning(cfg);
                        } else if (StringsKt.contains((CharSequence) message, (CharSequence) messages[554], false)) {
                            if (StringsKt.contains((CharSequence) getConfigManager().getConfig().getConnectionOptions(), (CharSequence) messages[555], false)) {
                                this.plugin.getLogger().severe(messages[556]);
                                this.plugin.getLogger().severe(messages[557]);
                            }
                        }
                        last = message;
                    }
                }
            }
            // Returns with dataSource still null and connected2 unchanged, so the no-connection
            // paths stay in effect.
            return;
        }

        long l = System.nanoTime() - t;

        // duration in ms (formatted)
        String formatted = NumberFormats.formatWhole(l / 1000.0 / 1000.0);

        // At debug level 1 the success line names safeUrl; otherwise it names the type through
        // formatName. Both are suppressed once a connection has been made before.
        if (settings.isLevelEnabled((byte) 1)) {
            String message = messages[558] + safeUrl + messages[559] + formatted + messages[560];
            if (!getConnectedFlag(this).get()) {
                this.plugin.getLogger().info(message);
            }
        } else {
            String message = messages[561] + LOGGER_CONTEXT.formatName(storageType) + messages[562] + formatted + messages[563];
            if (!getConnectedFlag(this).get()) {
                this.plugin.getLogger().info(message);
            }
        }
        // Set only after the pool exists, so isPoolActive cannot report an active pool for a
        // failed connect.
        this.connected2.set(true);

        // For one type, the username and password are written to a config file under the data
        // folder after connecting; a failure here is only printed and does not undo the
        // connection.
        if (Preconditions.equalsNullSafe((Object) storageType, (Object) messages[564])) {
            try {
                File variablesDataFolder = new File(this.plugin.getDataFolder(), messages[565]);
                File file = FileUtils.canonicalize(variablesDataFolder);
                FileStore session = this.plugin.loadConfig(file);
                session.throwIfError().set(messages[566], (Object) cfg.getUsername())
                    .set(messages[567], (Object) cfg.getPassword())
                    .saveDefault();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static final String getQueryClass() {
        return QUERY_CLASS;
    }

    public final long getLastCheck() {
        return lastCheck;
    }

    public final ThreadLocal getConnectionHolder() {
        return this.connectionHolder;
    }

    public final ResultSet executeQuery(@NotNull Query statement) throws SQLException {
        return this.batchExecutor.executeQuery(statement);
    }

    /**
     * Sets the offset used by getAdjustedTime, which migrate uses as its fallback hash value; the
     * debug line appears only when level 10 is enabled.
     */
    public final void logTimestamp(long val) {
        timestamp = val;
        ConfigManager context = getConfigManager();
        if (context.isLevelEnabled((byte)10)) {
            context.debug(messages[0] + val + messages[1]);
        }
    }

    /**
     * The callback runs with the sender stored in BaseTask's thread-local store, or the console
     * user when nothing is stored, so a command's sender is carried into the scheduled task.
     */
    public final void schedule(@NotNull SqlCallable callback) {
        CommandSender2 holder = (CommandSender2) BaseTask.defaultHandler.getLocalStore().get();
        if (holder == null) holder = plugin.getConsoleUser();
        plugin.runNow((Runnable)new ScheduledSessionTask(this, holder, callback));
    }

    public static final String getConnectionClassName() {
        return GET_CONNECTION_CLASS;
    }

    public final PunishmentManager getHelper() {
        return (PunishmentManager) cachedHelper.getValue();
    }

    public final void setCounter(long val) {
        counter2 = val;
    }

    // The session the running task put in the connection holder, or a new one that the caller closes.
    public final DatabaseSession getConnection() {
        DatabaseSession current = (DatabaseSession) this.connectionHolder.get();
        // openSession(false) throws AssertionError on platform 0 when called from the primary
        // thread, so only callers off that thread or inside a holder-set task are safe to reach
        // this fallback.
        return current != null ? current : openSession(false);
    }

    public final void setEnabled(boolean val) {
        enabled = val;
    }

    /**
     * Called from the cause walk in connect; prints two lines naming the configured database, and
     * a third only when that name equals one table entry.
     */
    private final void logDatabaseWarning(Config settings) {
        this.plugin.getLogger().severe(messages[568] + settings.getDatabase() + messages[569]);
        this.plugin.getLogger().severe(messages[570] + settings.getDatabase() + messages[571]);
        if (Preconditions.equalsNullSafe(settings.getDatabase(), messages[572])) {
            this.plugin.getLogger().severe(messages[573]);
        }
    }

    public static final AtomicBoolean getErrorFlag(SqlDatabase provider) {
        return provider.errorFlag;
    }

    /**
     * All three conditions must hold: a pool exists, Hikari has not closed it, and connect
     * completed; a pool left over after disable fails the last check.
     */
    public final boolean isPoolActive() {
        HikariDataSource pool = this.dataSource;
        return pool != null && (!pool.isClosed() && connected2.get());
    }

    /**
     * loadRecords reads the servers table through this retrying variant rather than executeQuery.
     */
    public final ResultSet executeQueryRetry(@NotNull Query statement) throws SQLException {
        return this.batchExecutor.executeQueryRetry(statement);
    }

    /**
     * A null message is replaced by one table entry before matching. The result is true only when
     * the plugin is disabled or reports ready, and the message contains one of five marker texts;
     * an enabled but not yet ready plugin always gets false. disable uses this to skip logging
     * expected shutdown errors.
     */
    public final boolean isConnectionError(@NotNull Throwable e) {
        String msg = e.getMessage();
        if (msg == null)
            msg = messages[167];
        return (!plugin.isEnabled() || plugin.isReady())
                && (StringsKt.contains(msg, messages[168], false) || StringsKt.contains(msg, messages[169], false)
                        || StringsKt.contains(msg, messages[170], false)
                        || StringsKt.contains(msg, messages[171], false)
                        || StringsKt.contains(msg, messages[172], false));
    }

    private final TableValues columns = new TableValues();

    public final TableValues getColumns() {
        return this.columns;
    }

    public final void log(@NotNull Throwable e) {
        this.handleError(e);
    }

    /**
     * Routes each error by kind: a FileLoadException logs only its message, a MessageException is
     * dropped when the debug flags equal resolveFlags(false, true), an OutOfMemoryError or a
     * disabled plugin gets a plain printed trace, and everything else gets its trace captured as
     * text, SQL-specific hints and then logError. If any of this throws, both traces are printed
     * so neither error is lost.
     */
    public final void handleError(@NotNull Throwable e) {
        try {
            // The manager is looked up through the plugin here rather than the lazy field; a
            // lookup failure lands in the outer catch.
            ConfigManager ctx = (ConfigManager) this.plugin.getProvider(ConfigManager.class);
            if (e instanceof FileLoadException) {
                String message = e.getMessage();
                // A FileLoadException without a message fails this check and ends in the outer
                // catch, which prints both traces.
                Preconditions.requireNonNull(message);
                this.plugin.getLogger().severe(message);
            } else if (e instanceof MessageException && Preconditions.equalsNullSafe(ctx.getDebugFlags(), ctx.resolveFlags(false, true))) {
                return;
            } else {
                if (e instanceof OutOfMemoryError || !plugin.isEnabled()) {
                    // With the plugin disabled, the trace goes straight to standard error and
                    // logError is skipped.
                    e.printStackTrace();
                    return;
                }

                StringWriter stackTrace = new StringWriter();
                e.printStackTrace(new PrintWriter(stackTrace));
                String stackTraceStr = stackTrace.toString();
                if (e instanceof SQLException) {
                    this.plugin.getLogger().severe(messages[72]);
                    String storageType = ctx.getConfig().getDatabaseType();
                    Throwable orgInitCause = plugin.getDefaultConfig().getError();

                    // Despite the local name, this is the configured maximum connection count; a
                    // value below 5 adds a warning.
                    final int timeout = ctx.getConfig().getMaxConnections();
                    if (timeout < 5)
                        this.plugin.getLogger().warning(messages[73] + timeout + messages[74]);
                    if (e instanceof SQLTransientConnectionException) {
                        HikariDataSource pool = this.getPool();
                        HikariPoolMXBean stats;
                        int activeConnections;
                        if (pool != null && (stats = pool.getHikariPoolMXBean()) != null) {
                            activeConnections = stats.getActiveConnections();
                        } else {
                            activeConnections = 0;
                        }
                        // The pool is (nearly) exhausted
                        if (activeConnections >= timeout - 1) {
                            // Both the maximum and the active count are read again from a freshly
                            // looked-up manager and the current pool before they are printed.
                            final int timeout2 = ((ConfigManager) this.plugin.getProvider(ConfigManager.class)).getConfig().getMaxConnections();
                            HikariDataSource pool2 = this.getPool();
                            HikariPoolMXBean stats2;
                            final int poolState;
                            if (pool2 != null && (stats2 = pool2.getHikariPoolMXBean()) != null) {
                                poolState = stats2.getActiveConnections();
                            } else {
                                poolState = 0;
                            }
                            Database database = Database.get();
                            // The statement count comes from the global Database cast to
                            // PunishmentDatabase; the extra lines appear only when it is above
                            // zero.
                            final int statementCount = ((PunishmentDatabase) database).getStatementCount();
                            // Lazy so that the dependent-plugin lookup runs only when its list is
                            // about to be printed.
                            final Lazy failureReasons = LazyKt.lazy((Function0) new DependentPluginResolver(this));
                            this.plugin.getLogger().severe(
                                    messages[76]
                                            + poolState + messages[77] + timeout2);
                            if (statementCount > 0) {
                                this.plugin.getLogger().severe(messages[78]
                                                + statementCount + messages[79]);
                                this.plugin.getLogger().severe(messages[80]
                                                + timeout2 + messages[81]);

                                if (!((Collection)failureReasons.getValue()).isEmpty())
                                    this.plugin.getLogger().severe(messages[82]
                                                    + CollectionsKt.joinToString((Iterable)failureReasons.getValue(), (CharSequence)messages[83], ""
                                                            , "", -1, "...", null) + ']');
                            }
                        }
                    }
                    // Three pairs of marker texts are checked against the captured trace; one pair
                    // fully present is enough.
                    if (StringsKt.contains(stackTraceStr, messages[84], false)
                            && StringsKt.contains(stackTraceStr, messages[85], false)
                            || (StringsKt.contains(stackTraceStr, messages[86], false)
                                    && StringsKt.contains(stackTraceStr, messages[87], false))
                            || (StringsKt.contains(stackTraceStr, messages[88], false)
                                    && StringsKt.contains(stackTraceStr, messages[89], false))) {
                        // The first match for this provider runs the purge command for the console
                        // user, if that command is registered; every later match only logs a
                        // severe line.
                        if (getErrorFlag(this).compareAndSet(false, true)) {
                            this.plugin.getLogger().warning(messages[90]);
                            final WelsaRaCommand purgeCommand = (WelsaRaCommand)this.plugin.getSettings().getCommand(messages[91]);
                            if (purgeCommand != null) {
                                purgeCommand.purgeDatabase(this.plugin.getConsoleUser());
                            }
                        } else {
                            this.plugin.getLogger().severe(messages[92]);
                        }
                    }
                    // This marker is the only SQL case that returns early, so its trace is not
                    // passed to logError; the hint names the configured username and database.
                    if (StringsKt.contains(stackTraceStr, messages[93], false)) {
                        this.plugin.getLogger().severe(messages[94]
                                        + this.getConfigManager().getConfig().getUsername() + messages[95] + this.getConfigManager().getConfig()
                                                .getDatabase() + messages[96]);
                        this.plugin.getLogger().severe(messages[97]);
                        this.plugin.getLogger()
                                .severe(messages[98]);
                        this.plugin.getLogger()
                                .severe(messages[99]);
                        return;
                    } else if (orgInitCause != null) {
                        this.plugin.getLogger()
                                .severe(messages[100]);
                    }
                    else if ((Preconditions.equalsNullSafe(storageType, messages[101]) || Preconditions.equalsNullSafe(storageType, messages[102]))
                            && StringsKt.contains(stackTraceStr, messages[103], false)) {
                        this.plugin.getLogger().severe(messages[104]);
                    }
                }

                // Reached by every case except the early returns above, for SQL and non-SQL errors
                // alike.
                ctx.logError(stackTraceStr);
            }
        }  catch (Throwable e2) {
            this.plugin.getLogger()
                    .severe(messages[105]);
            e2.printStackTrace();
            this.plugin.getLogger().severe(messages[106]);
            e.printStackTrace();
        }
    }

    /**
     * Unlike getConnection, this has no fallback: it fails when no session was set in the holder
     * for this thread.
     */
    public final DatabaseSession getCurrentConnection() {
        Object connection = this.connectionHolder.get();
        Preconditions.requireNonNull(connection);
        return (DatabaseSession)connection;
    }

    /**
     * Names the loaded server record when there is one, otherwise the configured table prefix.
     */
    public final String describe() {
        final HostRecord record = this.currentHost;
        if (record == null) {
            return this.getConfigManager().getConfig().getTablePrefix();
        }
        return record.toString();
    }

    /**
     * Mask 14, as passed by ensureConnection, sets all three table flags true, so a reconnect
     * recreates every table kind.
     */
    public static void createTables$default(SqlDatabase provider, long ts, boolean allTables, boolean playerTable, boolean syncTables,
            int mask, Object marker) throws IOException, SQLException {
        if ((mask & 2) != 0) {
            allTables = true;
        }
        if ((mask & 4) != 0) {
            playerTable = true;
        }
        if ((mask & 8) != 0) {
            syncTables = true;
        }
        provider.createTables(ts, allTables, playerTable, syncTables);
    }

    public static final String getDefaultName() {
        return DEFAULT_NAME;
    }

    public final String getServerName() {
        return dbName;
    }

    public final long getCounter() {
        return counter2;
    }

    /**
     * Null before a successful connect and after disable.
     */
    public final HikariDataSource getPool() {
        return dataSource;
    }

    public final void setServerName(@NotNull String s) {
        dbName = s;
    }

    /**
     * Reloads the server rows unless the last completed pass was under 3000 ms ago and force is
     * false: with a pass at 10,000 ms, a call at 12,000 returns at once and one at 13,500 reloads.
     * The first row whose host equals the configured server name becomes currentHost; when none
     * matches, currentHost keeps its earlier value. The array and the throttle time are replaced
     * only after the whole result set has been read.
     */
    public final void loadRecords(@NotNull DatabaseSession context, boolean logging, boolean force) {
        try {
            if (System.currentTimeMillis() - this.counter.get() < 3000L && !force)
                return;
            final ArrayList rows = new ArrayList<>();
            Config con = this.getConfigManager().getConfig();
            boolean serverExists = false;
            ColumnType serversTable = ColumnType.SERVERS;
            Closeable selectServer = (Closeable) context.prepare(EncryptedString.create((messages[154] + serversTable)));
            Throwable selectError = null;
            try {
                Query query = (Query) selectServer;
                AutoCloseable results = (AutoCloseable) this.executeQueryRetry(query);
                Throwable resultsError = null;
                try {
                    final ResultSet rs = (ResultSet) results;
                    while (rs.next()) {
                        // Every row is kept, including those read after the match; only the match
                        // check is skipped once a row was found.
                        final HostRecord server = new HostRecord(rs.getLong(messages[155]), rs.getString(messages[156]), rs.getString(messages[157]));
                        rows.add(server);

                        // check if server record exists
                        if (!serverExists && Preconditions.equalsNullSafe(server.getHost(), con.getServerName())) {
                            serverExists = true;
                            this.currentHost = server;

                            // Server ids are close to the 16-bit limit
                            if (server.getId() >= 65000) {
                                // An id of 65000 takes this path and 64999 does not. The servers
                                // table is updated, the sync tables are created again, the
                                // sequence is reset with 65535, and a RecoveryTask is scheduled
                                // after three idle timeouts. The early return leaves entries and
                                // the throttle time unchanged.
                                final long id = server.getId();
                                this.plugin.getLogger().severe(messages[158] + id + messages[159]);
                                ResultSetQueries.executeUpdate(context.prepare(
                                        EncryptedString.create((messages[160] + ColumnType.SERVERS))));
                                this.createTables(System.nanoTime(), false, false, true);
                                DatabaseSession.resetSequence(context, ColumnType.SERVERS, null, 65535L, 2, null);
                                this.plugin.runTaskLaterAsync((Runnable) new RecoveryTask(this),
                                        this.getConfigManager().getConfig().getIdleTimeout() * 3);
                                return;
                            }
                        }
                    }
                } catch (Throwable t) {
                    resultsError = t;
                    throw t;
                } finally {
                    AutoCloseableKt.closeFinally(results, resultsError);
                }
            } catch (Throwable t) {
                selectError = t;
                throw t;
            } finally {
                CloseableKt.closeFinally(selectServer, selectError);
            }
            this.entries = (HostRecord[]) ((Collection) rows).toArray(new HostRecord[0]);
            final HostRecord record = currentHost;
            // The debug lines name the record's database id, then host and numeric id, with a
            // suffix added for incomplete records.
            if (logging && record != null) {
                String identifier = record.getDatabase();
                Preconditions.requireNonNull(identifier);
                this.getConfigManager().debug(messages[162] + identifier);
                String machineId = String.valueOf(record.getId());
                if (record.isIncomplete()) {
                    machineId = machineId + messages[163];
                }
                String name = record.getHost();
                Preconditions.requireNonNull(name);
                this.getConfigManager().debug(messages[164] + name + messages[165] + machineId + '>');
            }
            // Set only after a full pass, so a pass that throws or returns early does not delay
            // the next reload.
            counter.set(System.currentTimeMillis());
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // The table upgrade: runs a table's current definition again.
    public final SqlDatabase getUpdater() {
        return this;
    }

    /**
     * Runs one table's definition on its own pooled connection; the connection and statement are
     * closed in reverse order when the block ends.
     */
    public final void update(@NotNull ColumnType type) throws SQLException {
        try (Connection connection = this.getJdbcConnection(); Statement statement = connection.createStatement()) {
            statement.execute(this.buildSql(type, this.buildQuery()).toString());
        }
    }

    /**
     * Builds the 18-part column list for one table type and passes it to createTable. Part 6 holds
     * the extra columns: non-BASIC types get three more definitions of widths 36, 128 and 2048,
     * each with the charset clause when LOGGER_CONTEXT matches the dialect. Part 16 differs only
     * for EXTENDED. Remaining widths are 36, 45, 2048, 36, 128, 32 and 32.
     */
    public final CharSequence buildSql(@NotNull ColumnType type, @NotNull Options options) {
        String triggerRules = messages[196];
        String withTrigger = messages[197];
        if (type == ColumnType.EXTENDED) {
            withTrigger = messages[198] + messages[200] + messages[199];
        }
        if (type != ColumnType.BASIC) {
            StringBuilder builder = new StringBuilder();
            String charset = options.getDialect().getCharsetClause();
            builder.append(LOGGER_CONTEXT.matches(options.getDialect().getName())
                    ? messages[201] + messages[203] + 36 + ')' + charset + messages[202]
                    : messages[201] + messages[204] + 36 + ')' + messages[202]).append(messages[205]);
            String charset2 = options.getDialect().getCharsetClause();
            builder.append(LOGGER_CONTEXT.matches(options.getDialect().getName())
                    ? messages[206] + messages[208] + 128 + ')' + charset2 + messages[207]
                    : messages[206] + messages[209] + 128 + ')' + messages[207]).append(messages[210]);
            String charset3 = options.getDialect().getCharsetClause();
            builder.append(LOGGER_CONTEXT.matches(options.getDialect().getName())
                    ? messages[211] + messages[213] + 2048 + ')' + charset3 + messages[212]
                    : messages[211] + messages[214] + 2048 + ')' + messages[212]).append(messages[215]);
            triggerRules = builder.append(messages[216] + messages[218] + messages[217]).toString();
        }

        final String[] statements = new String[18];
        String dialectName = options.getDialect().getName();
        statements[0] = dialectName.equals(messages[220]) ? messages[219] + messages[221] : messages[219] + messages[222];
        // In parts 1 and 2 the matching branch adds a fixed table entry rather than the dialect's
        // charset clause, unlike the later parts.
        statements[1] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                ? messages[223] + messages[226] + 36 + ')' + messages[224] + messages[225]
                : messages[223] + messages[227] + 36 + ')' + messages[225];
        statements[2] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                ? messages[228] + messages[231] + 45 + ')' + messages[229] + messages[230]
                : messages[228] + messages[232] + 45 + ')' + messages[230];
        String charset4 = options.getDialect().getCharsetClause();
        statements[3] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                ? messages[233] + messages[235] + 2048 + ')' + charset4 + messages[234]
                : messages[233] + messages[236] + 2048 + ')' + messages[234];
        String charset5 = options.getDialect().getCharsetClause();
        String uuidEnd = messages[238] + messages[239];
        statements[4] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                ? messages[237] + messages[240] + 36 + ')' + charset5 + uuidEnd
                : messages[237] + messages[241] + 36 + ')' + uuidEnd;
        String charset6 = options.getDialect().getCharsetClause();
        statements[5] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                ? messages[242] + messages[244] + 128 + ')' + charset6 + messages[243]
                : messages[242] + messages[245] + 128 + ')' + messages[243];
        statements[6] = triggerRules;
        statements[7] = messages[246] + messages[247];
        statements[8] = messages[248] + messages[249];
        String sizeSuffix = messages[251] + UnsignedByte.toUnsignedString((byte)-1);
        String dialectName2 = options.getDialect().getName();
        // Part 9 drops the dialect's type argument for two dialect names; both forms end with the
        // same size suffix.
        if (dialectName2.equals(messages[252]) || dialectName2.equals(messages[253])) {
            statements[9] = messages[250] + messages[254] + sizeSuffix;
        } else {
            statements[9] = messages[250] + messages[255] + options.getDialect().getTypeArgument() + messages[256] + sizeSuffix;
        }
        String charset7 = options.getDialect().getCharsetClause();
        statements[10] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                ? messages[257] + messages[259] + 32 + ')' + charset7 + messages[258]
                : messages[257] + messages[260] + 32 + ')' + messages[258];
        String charset8 = options.getDialect().getCharsetClause();
        statements[11] = LOGGER_CONTEXT.matches(options.getDialect().getName())
                ? messages[261] + messages[263] + 32 + ')' + charset8 + messages[262]
                : messages[261] + messages[264] + 32 + ')' + messages[262];
        statements[12] = messages[265] + messages[267] + messages[266];
        statements[13] = messages[268] + messages[270] + messages[269];
        statements[14] = messages[271] + messages[273] + messages[272];
        statements[15] = messages[274] + messages[276] + messages[275];
        statements[16] = withTrigger;
        statements[17] = messages[278] + messages[277] + ')';
        return EncryptedString.create(options.createTable(type, statements));
    }

      /**
       * Compares a digest of the key settings with the one saved on disk. A match with z1 unset
       * returns true at once. Otherwise, with z set, it reads the stored schema version, renames
       * locale-named tables, moves legacy rows into the split tables, queues and runs missing
       * column statements, and saves the new digest if nothing failed; it then returns false. With
       * z unset it returns false without changing anything.
       */
      public final boolean migrate(@NotNull DatabaseSession e, @NotNull Options fu1, boolean z, boolean z1, boolean z2) {
         try {
            // With z set, the call goes on only when isOpen returns false; an open session throws
            // IllegalArgumentException, which the outer catch rethrows unchanged.
            if (z) {
               DatabaseSession e1 = e;
               int i = 0;
               int closedFlag = !e1.isOpen() ? 1 : 0;
               int i2 = 0;
               int i3 = 0;
               if (closedFlag == 0) {
                  String s = messages[2];
                  throw (Throwable)(new IllegalArgumentException(s.toString()));
               }
            }

            ConfigManager o = (ConfigManager)plugin.getProvider(ConfigManager.class);
            File dataFolder = plugin.getDataFolder();
            String s = messages[3];
            int i = 0;
            File file = new File(dataFolder, s);
            // Fallback hash value: if no digest can be made, the current adjusted time as text is
            // compared instead.
            String s1 = String.valueOf(this.getAdjustedTime());
            int failed = 0;

            // A missing file reads as empty. Any failure while reading the previous hash is logged
            // and sets failed. Migration still runs when z is set, but a set failed stops the new
            // hash from being saved.
            try {
               File file1 = FileUtils.canonicalize(file);
               int bufferSize = 128;
               Charset b = kotlin.text.Charsets.UTF_8;
               File file2 = file1;
               int i3 = 0;
               File file3 = file2;
               int i4 = 0;
               // A missing file reads as an empty stream, so readLine gives null and the
               // comparison below cannot match; a first run always goes on to the migration steps.
               InputStream stream = file3.exists() ? (InputStream)(new FileInputStream(file3)) : InputStream.nullInputStream();
               int i5 = 0;
               Reader reader = (Reader)(new InputStreamReader(stream, b));
               int i6 = 0;
               Closeable closeable = (Closeable)(reader instanceof BufferedReader ? (BufferedReader)reader : new BufferedReader(reader, bufferSize));
               Throwable readError = (Throwable)null;

               try {
                  BufferedReader reader1 = (BufferedReader)closeable;
                  int i7 = 0;
                  String s2 = reader1.readLine();
                  Config z3 = o.getConfig();

                  try {
                     MessageDigest instance = MessageDigest.getInstance(messages[4]);
                     if (instance != null) {
                        instance.reset();
                        // Seven values feed the digest, so changing any of them, the password and
                        // server uuid included, forces a migration on the next run that has z set.
                        String s3 = ArraysKt.joinToString(new String[]{SqlTables.getPlayersTable(), z3.getDatabaseType(), z3.getAddress(), z3.getUsername(), z3.getPassword(), z3.getDatabase(), z3.getServerUuid()}, (CharSequence)messages[5], "", "", -1, "...", null);
                        Charset b1 = kotlin.text.Charsets.UTF_8;
                        if (s3 == null) {
                           throw new NullPointerException(messages[6]);
                        }

                        byte[] bs = instance.digest(s3.getBytes(b1));
                        instance.reset();
                        s1 = Base64Codec.encodeToString(bs, false);
                     }
                  } catch (NoSuchAlgorithmException e2) {
                     ConfigManager.logError$default(o, (Throwable)e2, 0, 2, (Object)null);
                     CommandSuggestions k = AbstractCommand.EMPTY;
                     String message = e2.getMessage();
                     if (message == null) {
                        message = messages[7];
                     }

                     String s3 = message;
                     int i8 = 0;
                     String s4 = s3;
                     String[] ss;
                     // The case only preselects by hash; if equals fails, control falls through to
                     // the default and the message is shown with a prefix.
                     switch (s4.hashCode()) {
                        case 95458899:
                           if (s4.equals(messages[8])) {
                              ss = new String[]{messages[9]};
                              break;
                           }
                        default:
                           ss = new String[]{messages[10] + s3};
                     }

                     (new QueryExecutor(o, Arrays.copyOf(ss, ss.length))).execute();
                  }

                  // Stored settings hash is unchanged: nothing to do unless z1 forces a run
                  if (Preconditions.equalsNullSafe((Object)s1, (Object)s2) && !z1) {
                     // Returning here still closes the reader through the finally below, and the
                     // hash file is left as it is even when z was set.
                     o.log((byte)2, messages[11]);
                     return true;
                  }

                  Unit b1 = Unit.INSTANCE;
               } catch (Throwable e2) {
                  readError = e2;
                  throw e2;
               } finally {
                  CloseableKt.closeFinally(closeable, readError);
               }
            } catch (Exception e1) {
               this.handleError((Throwable)e1);
               failed = 1;
            }

            // Without z the method stops here: no migration and no hash write, whatever the
            // comparison gave.
            if (z) {
               try {
                  Statement statement = e.getStatement();
                  // In batch mode every candidate column statement is queued without first asking
                  // the session whether the column exists.
                  BatchExecutor e1 = new BatchExecutor(plugin, e, z2);
                  SqlDatabase jo1 = this;

                  SqlDatabase jo2;
                  int parseInt;
                  try {
                     ColumnType i2 = ColumnType.SETTINGS;
                     CharSequence sequence = (CharSequence)messages[12];
                     int i3 = 0;
                     // Reads only the first column of the first row; a failure reading that column
                     // gives null, which takes the fallback below.
                     ResultSet set = ResultSetQueries.query(e.query(EncryptedString.create(EncryptedString.appendNumber(EncryptedString.construct((new StringBuilder()).append(messages[13]).append(sequence).append(messages[14]).append(i2).toString()), (Number)Integer.valueOf(1)))));
                     SqlDatabase jo3 = jo1;
                     int i4 = 1;
                     int i5 = 0;
                     String s2;
                     if (set.next()) {
                        ResultSet set1 = set;
                        int i6 = 0;

                        String string;
                        try {
                           string = set1.getString(i4);
                        } catch (SQLException e2) {
                           string = null;
                        }

                        s2 = string;
                     } else {
                        s2 = null;
                     }

                     String s3 = s2;
                     jo2 = jo3;
                     String s4 = s3;
                     if (s4 == null) {
                        // With no stored value, the players-table text is parsed instead; a value
                        // that is not a number throws NumberFormatException, which ends the
                        // migration through the outer catch and blocks the hash write.
                        s4 = SqlTables.getPlayersTable();
                     }

                     String s5 = s4;
                     parseInt = Integer.parseInt(s5);
                  } catch (SQLException e2) {
                     jo2 = jo1;
                     ConfigManager.logError$default(o, (Throwable)e2, 0, 2, (Object)null);
                     // A failed settings query gives version 0, so the version-gated step further
                     // down applies to every matching type.
                     parseInt = 0;
                  }

                  // schemaVersion holds the parsed version for the rest of this run.
                  jo2.schemaVersion = parseInt;
                  ConfigManager o1 = o;
                  int i2 = 0;
                  if (o1.isDebug()) {
                     ConfigManager o2 = o1;
                     int i3 = 0;
                     o2.log((Object)(messages[15] + this.schemaVersion + messages[16] + SqlTables.getPlayersTable()));
                  }

                  // The session's Statement is closed when this block ends, on success or failure;
                  // the session itself stays open for the caller.
                  AutoCloseable closeable = (AutoCloseable)statement;
                  Throwable statementError = (Throwable)null;

                  try {
                     Statement statement1 = (Statement)closeable;
                     int i3 = 0;
                     // Renames run before the existence checks, so a table stored under a
                     // locale-derived name counts under its expected name below.
                     this.updateSchema(e, statement);
                     DatabaseSession e3 = e;
                     ColumnType g = ColumnType.LEGACY;
                     int i4 = 0;
                     // The five checks give: legacy table exists, first split table exists, second
                     // split table exists, legacy has one column, and the second split table has
                     // another.
                     boolean a1 = DatabaseSession.exists$default(e3, ColumnType.tableName$default(g, null, 1, null), null, 2, null);
                     DatabaseSession e5 = e;
                     ColumnType c = ColumnType.SPLIT_FIRST;
                     int i5 = 0;
                     boolean a2 = DatabaseSession.exists$default(e5, ColumnType.tableName$default(c, null, 1, null), null, 2, null);
                     DatabaseSession e6 = e;
                     ColumnType k = ColumnType.SPLIT_SECOND;
                     int i6 = 0;
                     boolean a3 = DatabaseSession.exists$default(e6, ColumnType.tableName$default(k, null, 1, null), null, 2, null);
                     boolean a4 = e.hasColumn(ColumnType.LEGACY, messages[17]);
                     boolean a5 = e.hasColumn(ColumnType.SPLIT_SECOND, messages[18]);
                     // Legacy table present but split tables missing: create them and copy the rows over
                     if (!a2 && a1 && a4) {
                        Statement statement2 = statement;
                        CharSequence sequence = this.buildSql(ColumnType.SPLIT_FIRST, fu1);
                        int i7 = 0;
                        // Both split tables are created from buildSql with the caller's options
                        // before any row is copied.
                        statement2.execute(sequence.toString());
                        Statement statement3 = statement;
                        CharSequence sequence1 = this.buildSql(ColumnType.SPLIT_SECOND, fu1);
                        int i8 = 0;
                        statement3.execute(sequence1.toString());
                        this.getHelper().handler = (SqlDatabase)this;
                        Statement statement4 = statement;
                        ColumnType g1 = ColumnType.LEGACY;
                        int i10 = 0;
                        String s2 = EncryptedString.construct(messages[19] + g1);
                        CharSequence sequence2 = (CharSequence)messages[20];
                        int i11 = 0;
                        String s3 = s2;
                        CharSequence[] sequences = new CharSequence[]{(CharSequence)s2, sequence2};
                        int i12 = 0;
                        CharSequence[] sequences1 = sequences;
                        int i13 = 0;

                        // Both parts of the query must be non-empty; an empty part throws
                        // IllegalArgumentException and stops the migration before the query runs.
                        for (CharSequence sequence3 : sequences1) {
                           int i14 = 0;
                           int i15 = sequence3.length() > 0 ? 1 : 0;
                           int i16 = 0;
                           int i17 = 0;
                           if (i15 == 0) {
                              String s4 = messages[21];
                              throw (Throwable)(new IllegalArgumentException(s4.toString()));
                           }
                        }

                        EncryptedString v = EncryptedString.create(EncryptedString.construct((new StringBuilder()).append(EncryptedString.toString(s2)).append(messages[22]).append(sequence2).toString()));
                        int i14 = 0;
                        AutoCloseable closeable1 = (AutoCloseable)statement4.executeQuery(v.toString());
                        Throwable queryError = (Throwable)null;

                        try {
                           ResultSet set = (ResultSet)closeable1;
                           int i15 = 0;
                           if (set != null && set.next()) {
                              do {
                                 UtilityHolder d = PunishmentType2.companion;
                                 // The stored type number indexes PunishmentType2.all(); a number
                                 // outside that range throws and ends the migration through the
                                 // outer catch.
                                 int i16 = set.getInt(messages[23]);
                                 int i17 = 0;
                                 e.insert(e.readEntry(set, PunishmentType2.all()[i16]));
                              } while(set.next());
                           }

                           Unit b = Unit.INSTANCE;
                        } catch (Throwable e10) {
                           queryError = e10;
                           throw e10;
                        } finally {
                           AutoCloseableKt.closeFinally(closeable1, queryError);
                        }

                        Statement statement5 = statement;
                        ColumnType g2 = ColumnType.LEGACY;
                        int i15 = 0;
                        String s4 = EncryptedString.construct(messages[24] + g2);
                        CharSequence sequence3 = (CharSequence)messages[25];
                        int i16 = 0;
                        String s5 = s4;
                        CharSequence[] sequences2 = new CharSequence[]{(CharSequence)s4, sequence3};
                        int i17 = 0;
                        CharSequence[] sequences3 = sequences2;
                        int i18 = 0;

                        for (CharSequence sequence4 : sequences3) {
                           int i19 = 0;
                           int i20 = sequence4.length() > 0 ? 1 : 0;
                           int i21 = 0;
                           int i22 = 0;
                           if (i20 == 0) {
                              String s6 = messages[26];
                              throw (Throwable)(new IllegalArgumentException(s6.toString()));
                           }
                        }

                        EncryptedString v1 = EncryptedString.create(EncryptedString.construct((new StringBuilder()).append(EncryptedString.toString(s4)).append(messages[27]).append(sequence3).toString()));
                        int i19 = 0;
                        // The update on the legacy table runs only after every row was inserted
                        // into the split tables.
                        statement5.executeUpdate(v1.toString());
                     }

                     // One database type skips every remaining step, including the column pass,
                     // though the hash is still written if nothing failed.
                     if (!Preconditions.equalsNullSafe((Object)o.getConfig().getDatabaseType(), (Object)messages[28])) {
                        Options fu2 = this.buildQuery();
                        if (a4) {
                           Statement statement2 = statement;
                           ColumnType g1 = ColumnType.LEGACY;
                           int i7 = 0;
                           EncryptedString v = EncryptedString.create(EncryptedString.appendTagI(EncryptedString.construct(messages[29] + g1), (CharSequence)messages[30]));
                           int i8 = 0;
                           statement2.execute(v.toString());
                        }

                        // Two statements run on the second split table only when it exists but
                        // lacks the checked column.
                        if (a3 && !a5) {
                           Statement statement2 = statement;
                           ColumnType k1 = ColumnType.SPLIT_SECOND;
                           int i7 = 0;
                           EncryptedString v = EncryptedString.create(EncryptedString.appendTagB(EncryptedString.construct(messages[31] + k1), (CharSequence)messages[32]));
                           int i8 = 0;
                           statement2.execute(v.toString());
                           Statement statement3 = statement;
                           ColumnType k2 = ColumnType.SPLIT_SECOND;
                           int i10 = 0;
                           EncryptedString v1 = EncryptedString.create(EncryptedString.appendTagG(EncryptedString.construct(messages[33] + k2), (CharSequence)messages[34]));
                           int i11 = 0;
                           statement3.executeUpdate(v1.toString());
                        }

                        // The column pass runs only in batch mode or when the legacy table exists.
                        if (z2 || a1) {
                           for (ColumnType c1 : ColumnType.all()) {
                              Options fu3 = fu2;
                              int i7 = 0;
                              if (c1.isEnabled()) {
                                 // The executor's current type must be set first, because the
                                 // column check and each statement builder below read it.
                                 e1.setState(c1);
                                 // BASE skips the four AddColumn columns but still gets the four
                                 // message columns below.
                                 if (c1 != ColumnType.BASE) {
                                    BatchExecutor e8 = e1;
                                    Pair iq1 = PairFactory.pair(messages[35], AddColumnA.INSTANCE);
                                    int i8 = 0;
                                    // A statement is queued when in batch mode or when the current
                                    // table lacks the named column. A builder may return one
                                    // statement or an array of them; a null anywhere throws
                                    // NullPointerException and ends the migration.
                                    if (e8.isBatch() || !e8.getConnection().hasColumn(e8.getState(), (String)iq1.getFirst())) {
                                       Object o2 = ((SqlCallable)iq1.getSecond()).apply(e8.getState());
                                       if (o2 instanceof Object[]) {
                                          Object[] os = (Object[])o2;
                                          int i10 = 0;
                                          for (Object o3 : os) {
                                             int i11 = 0;
                                             Collection collection = (Collection)e8.getStatements();
                                             if (o3 == null) {
                                                throw new NullPointerException(messages[36]);
                                             }

                                             collection.add((EncryptedString)o3);
                                          }
                                       } else {
                                          Collection collection = (Collection)e8.getStatements();
                                          if (o2 == null) {
                                             throw new NullPointerException(messages[37]);
                                          }

                                          collection.add((EncryptedString)o2);
                                       }
                                    }

                                    BatchExecutor e10 = e1;
                                    Pair iq2 = PairFactory.pair(messages[38], AddColumnB.INSTANCE);
                                    int i10 = 0;
                                    if (e10.isBatch() || !e10.getConnection().hasColumn(e10.getState(), (String)iq2.getFirst())) {
                                       Object o2 = ((SqlCallable)iq2.getSecond()).apply(e10.getState());
                                       if (o2 instanceof Object[]) {
                                          Object[] os = (Object[])o2;
                                          int i11 = 0;
                                          for (Object o3 : os) {
                                             int i12 = 0;
                                             Collection collection = (Collection)e10.getStatements();
                                             if (o3 == null) {
                                                throw new NullPointerException(messages[39]);
                                             }

                                             collection.add((EncryptedString)o3);
                                          }
                                       } else {
                                          Collection collection = (Collection)e10.getStatements();
                                          if (o2 == null) {
                                             throw new NullPointerException(messages[40]);
                                          }

                                          collection.add((EncryptedString)o2);
                                       }
                                    }

                                    BatchExecutor e11 = e1;
                                    Pair iq3 = PairFactory.pair(messages[41], AddColumnC.INSTANCE);
                                    int i11 = 0;
                                    if (e11.isBatch() || !e11.getConnection().hasColumn(e11.getState(), (String)iq3.getFirst())) {
                                       Object o2 = ((SqlCallable)iq3.getSecond()).apply(e11.getState());
                                       if (o2 instanceof Object[]) {
                                          Object[] os = (Object[])o2;
                                          int i12 = 0;
                                          for (Object o3 : os) {
                                             int i13 = 0;
                                             Collection collection = (Collection)e11.getStatements();
                                             if (o3 == null) {
                                                throw new NullPointerException(messages[42]);
                                             }

                                             collection.add((EncryptedString)o3);
                                          }
                                       } else {
                                          Collection collection = (Collection)e11.getStatements();
                                          if (o2 == null) {
                                             throw new NullPointerException(messages[43]);
                                          }

                                          collection.add((EncryptedString)o2);
                                       }
                                    }

                                    BatchExecutor e12 = e1;
                                    Pair iq4 = PairFactory.pair(messages[44], AddColumnD.INSTANCE);
                                    int i12 = 0;
                                    if (e12.isBatch() || !e12.getConnection().hasColumn(e12.getState(), (String)iq4.getFirst())) {
                                       Object o2 = ((SqlCallable)iq4.getSecond()).apply(e12.getState());
                                       if (o2 instanceof Object[]) {
                                          Object[] os = (Object[])o2;
                                          int i13 = 0;
                                          for (Object o3 : os) {
                                             int i14 = 0;
                                             Collection collection = (Collection)e12.getStatements();
                                             if (o3 == null) {
                                                throw new NullPointerException(messages[45]);
                                             }

                                             collection.add((EncryptedString)o3);
                                          }
                                       } else {
                                          Collection collection = (Collection)e12.getStatements();
                                          if (o2 == null) {
                                             throw new NullPointerException(messages[46]);
                                          }

                                          collection.add((EncryptedString)o2);
                                       }
                                    }
                                 }

                                 // These four are checked for every enabled type, BASE included,
                                 // after the AddColumn ones. Queue order follows this code order.
                                 BatchExecutor e8 = e1;
                                 // These builders take the options because their column
                                 // definitions depend on the dialect.
                                 Pair iq1 = PairFactory.pair(messages[47], new AddColumnStatement(fu3));
                                 int i8 = 0;
                                 if (e8.isBatch() || !e8.getConnection().hasColumn(e8.getState(), (String)iq1.getFirst())) {
                                    Object o2 = ((SqlCallable)iq1.getSecond()).apply(e8.getState());
                                    if (o2 instanceof Object[]) {
                                       Object[] os = (Object[])o2;
                                       int i10 = 0;
                                       for (Object o3 : os) {
                                          int i11 = 0;
                                          Collection collection = (Collection)e8.getStatements();
                                          if (o3 == null) {
                                             throw new NullPointerException(messages[48]);
                                          }

                                          collection.add((EncryptedString)o3);
                                       }
                                    } else {
                                       Collection collection = (Collection)e8.getStatements();
                                       if (o2 == null) {
                                          throw new NullPointerException(messages[49]);
                                       }

                                       collection.add((EncryptedString)o2);
                                    }
                                 }

                                 BatchExecutor e10 = e1;
                                 Pair iq2 = PairFactory.pair(messages[50], new AddVarcharColumn(fu3));
                                 int i10 = 0;
                                 if (e10.isBatch() || !e10.getConnection().hasColumn(e10.getState(), (String)iq2.getFirst())) {
                                    Object o2 = ((SqlCallable)iq2.getSecond()).apply(e10.getState());
                                    if (o2 instanceof Object[]) {
                                       Object[] os = (Object[])o2;
                                       int i11 = 0;
                                       for (Object o3 : os) {
                                          int i12 = 0;
                                          Collection collection = (Collection)e10.getStatements();
                                          if (o3 == null) {
                                             throw new NullPointerException(messages[51]);
                                          }

                                          collection.add((EncryptedString)o3);
                                       }
                                    } else {
                                       Collection collection = (Collection)e10.getStatements();
                                       if (o2 == null) {
                                          throw new NullPointerException(messages[52]);
                                       }

                                       collection.add((EncryptedString)o2);
                                    }
                                 }

                                 BatchExecutor e11 = e1;
                                 Pair iq3 = PairFactory.pair(messages[53], new AddVarcharColumnPair(fu3));
                                 int i11 = 0;
                                 if (e11.isBatch() || !e11.getConnection().hasColumn(e11.getState(), (String)iq3.getFirst())) {
                                    Object o2 = ((SqlCallable)iq3.getSecond()).apply(e11.getState());
                                    if (o2 instanceof Object[]) {
                                       Object[] os = (Object[])o2;
                                       int i12 = 0;
                                       for (Object o3 : os) {
                                          int i13 = 0;
                                          Collection collection = (Collection)e11.getStatements();
                                          if (o3 == null) {
                                             throw new NullPointerException(messages[54]);
                                          }

                                          collection.add((EncryptedString)o3);
                                       }
                                    } else {
                                       Collection collection = (Collection)e11.getStatements();
                                       if (o2 == null) {
                                          throw new NullPointerException(messages[55]);
                                       }

                                       collection.add((EncryptedString)o2);
                                    }
                                 }

                                 BatchExecutor e12 = e1;
                                 Pair iq4 = PairFactory.pair(messages[56], new JoinedMessagePair(fu3));
                                 int i12 = 0;
                                 if (e12.isBatch() || !e12.getConnection().hasColumn(e12.getState(), (String)iq4.getFirst())) {
                                    Object o2 = ((SqlCallable)iq4.getSecond()).apply(e12.getState());
                                    if (o2 instanceof Object[]) {
                                       Object[] os = (Object[])o2;
                                       int i13 = 0;
                                       for (Object o3 : os) {
                                          int i14 = 0;
                                          Collection collection = (Collection)e12.getStatements();
                                          if (o3 == null) {
                                             throw new NullPointerException(messages[57]);
                                          }

                                          collection.add((EncryptedString)o3);
                                       }
                                    } else {
                                       Collection collection = (Collection)e12.getStatements();
                                       if (o2 == null) {
                                          throw new NullPointerException(messages[58]);
                                       }

                                       collection.add((EncryptedString)o2);
                                    }
                                 }
                              }

                              // Older stored schema versions (up to 680) get this extra step
                              if (c1 != ColumnType.PRIMARY && SqlDatabase.LOGGER_CONTEXT.matches(o.getConfig().getDatabaseType()) && this.schemaVersion <= 680) {
                                 ColumnType c2 = c1;
                                 int i8 = 0;
                                 ((Collection)e1.getStatements()).add(EncryptedString.create(EncryptedString.appendTagE(EncryptedString.construct(messages[59] + c2), (CharSequence)fu2.getDialect().getName())));
                              }

                              Unit b = Unit.INSTANCE;
                           }

                           // Nothing runs and nothing is logged when no statement was queued;
                           // otherwise the queue runs between two info lines.
                           if ((!((Collection)e1.getStatements()).isEmpty() ? 1 : 0) != 0) {
                              AbstractDatabase ir1 = this;
                              String s2 = messages[60];
                              int i7 = 0;
                              ir1.plugin.getLogger().info(s2);
                              e1.execute();
                              AbstractDatabase ir2 = this;
                              String s3 = messages[61];
                              int i8 = 0;
                              ir2.plugin.getLogger().info(s3);
                           }
                        }
                     }

                     Unit b = Unit.INSTANCE;
                  } catch (Throwable e3) {
                     statementError = e3;
                     throw e3;
                  } finally {
                     AutoCloseableKt.closeFinally(closeable, statementError);
                  }
               } catch (Throwable error) {
                  // A failure anywhere in the migration is logged and blocks the hash write, so
                  // the next run with z set repeats the migration.
                  this.handleError(error);
                  failed = 1;
               }

               if (failed == 0) {
                  try {
                     // Saving the new digest lets a later run with unchanged settings return true
                     // before any migration step.
                     FilesKt.writeText(file, s1, kotlin.text.Charsets.UTF_8);
                  } catch (Throwable error) {
                     this.handleError(error);
                  }
               }
            }

            return false;
         } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
         }
      }

      /**
       * Builds one statement per name, then runs them in array order. The prefix is one table
       * entry, or another when s starts with either of two texts. For names x and y on type T,
       * each statement embeds T_x with T and x, then T_y with T and y. A failing statement stops
       * the ones after it.
       */
      private final void alterColumns(String[] ss, Statement statement, ColumnType c, String s) throws SQLException {
         String s1 = messages[630];
         if (StringsKt.startsWith(s, messages[631], false) || StringsKt.startsWith(s, messages[632], false)) {
            s1 = messages[633];
         }

         String[] ss1 = ss;
         int i = 0;
         String[] ss2 = ss1;
         Collection collection = (Collection)(new ArrayList(ss1.length));
         int i1 = 0;

         for (String s2 : ss2) {
            Collection collection1 = collection;
            int i2 = 0;
            collection1.add(s1 + messages[634] + c + '_' + s2 + messages[635] + c + messages[636] + s2 + ')');
         }

         Iterable iterable = (Iterable)((List)collection);
         int i2 = 0;

         for (String s2 : (Iterable<String>)iterable) {
            int i3 = 0;
            statement.execute(s2);
         }
      }

   public final byte getState() {
      return this.state;
   }

   /**
    * Reconnects and recreates every table kind only when SharedState reports a change for this
    * type and config; otherwise the current pool stays. delay is a nanoTime start used for the
    * timing log.
    */
   private final void ensureConnection(String storageType, long delay) throws IOException, SQLException {
      Config config = this.getConfigManager().getConfig();
      if (!SharedState.defaultValue.isUnchanged(this, storageType, config)) {
         this.connect(this.getConfigManager());
         createTables$default(this, delay, false, false, false, 14, null);
      }
   }

   public final void setState(byte state) {
      this.state = state;
   }

   /**
    * Tries the local jar first, downloads it when loading gave nothing and a URL exists, then
    * tries again. getUsername is used here as the download URL. A ZipException with retry set
    * deletes the jar and calls itself once with retry false, so a broken download is fetched at
    * most twice. Every failure path returns null after logging.
    */
   public final Driver loadDriver(@NotNull ConnectionInfo info, boolean retry) {
      ConfigManager config = (ConfigManager) plugin.getProvider(ConfigManager.class);
      String driverName = info.getDriver();
      String message = messages[128] + info;
      if (!getConnectedFlag(this).get()) {
         this.plugin.getLogger().info(message);
      }

      if (config.isDebug()) {
         // the jar name is the last path segment of the url
         String fileName;
         if (info.getUsername() == null) {
            fileName = info.getDriver() + messages[130];
         } else {
            // The jar name is the URL's last path segment: a URL ending in /lib/driver.jar gives
            // driver.jar. A URL without a slash uses the driver name with a suffix.
            int slash = StringsKt.lastIndexOf((CharSequence) info.getUsername(), '/', StringsKt.getLastIndex((CharSequence) info.getUsername()), false);
            if (slash >= 0 && slash <= info.getUsername().length() - 1) {
               fileName = info.getUsername().substring(slash + 1);
            } else {
               fileName = info.getDriver() + messages[131];
            }
         }
         config.debug((Object) (messages[129] + fileName));
      }

      // The drivers folder under the data folder is created if it does not exist before the jar
      // path is built.
      File driversFolder = FileUtils.ensureDirectory(new File(plugin.getDataFolder(), messages[133]));
      String jarName;
      if (info.getUsername() == null) {
         jarName = info.getDriver() + messages[134];
      } else {
         int slash = StringsKt.lastIndexOf((CharSequence) info.getUsername(), '/', StringsKt.getLastIndex((CharSequence) info.getUsername()), false);
         if (slash >= 0 && slash <= info.getUsername().length() - 1) {
            jarName = info.getUsername().substring(slash + 1);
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

         if (driver == null) {
            message = messages[137];
            if (!getConnectedFlag(this).get()) {
               this.plugin.getLogger().info(message);
            }

            String url = info.getUsername();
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
                  // Mask 12 leaves the two trailing optional arguments at their defaults; a
                  // download failure is logged and returns null without a second load attempt.
                  FileDownloader.download$default(FileDownloader.INSTANCE, jarFile.toString(), url, null, null, 12, null);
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
               // The recursive call finds no jar after the delete, so it goes through the download
               // again; with retry false, a second ZipException returns null.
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

   /**
    * Returns the driver's per-statement update counts from the current runner.
    */
   public final int[] executeBatch(@NotNull Statement statement) throws SQLException {
      return this.batchExecutor.execute(statement);
   }

   @Override
   public void enable() {
      // The config is reloaded even while paused, so later calls see fresh settings.
      this.getConfigManager().load();

      try {
         if (this.paused) {
            return;
         }
         // Mask 2 sets the start time to now; any error, including a failed table setup, goes to
         // handleError instead of propagating.
         ensureConnection$default(this, this.getConfigManager().getConfig().getDatabaseType(), 0L, 2, null);
      } catch (Throwable e) {
         this.handleError(e);
      }
   }

   /**
    * Each call borrows a separate pooled connection that the caller must close. Null means no
    * pool, a closed pool, or a borrow failure, which is logged first.
    */
   public final Connection getJdbcConnection() {
      Connection connection;
      try {
         HikariDataSource pool = this.dataSource;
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

   /**
    * Flushes queued player saves through a forced session, then marks the provider as disconnected
    * and closes and drops the pool. The session is placed in the thread's holder during the flush
    * and removed afterwards even on failure.
    */
   @Override
   public void disable() {
      try {
         BatchInsertTask task = (BatchInsertTask) plugin.getProvider(BatchInsertTask.class);
         if (!((Collection) task.getQueue()).isEmpty()) {
            try {
               // lets the SQLException handler below compile
               if (false) {
                  throw (SQLException) null;
               }
               // Forcing skips the primary-thread check in openSession, since shutdown may run on
               // that thread.
               DatabaseSession database = this.openSession(true);
               this.getConnectionHolder().set(database);
               Closeable closeable = (Closeable) database;
               Throwable failure = null;

               try {
                  for (PlayerInfo info : (Iterable<PlayerInfo>) task.getQueue()) {
                     DatabaseSession.savePlayer$default(database, info.getName(), info.getUuid(), info.getIp(), false, 8, null);
                  }
               } catch (Throwable e) {
                  failure = e;
                  throw e;
               } finally {
                  CloseableKt.closeFinally(closeable, failure);
               }
            } catch (SQLException e) {
               // Connection errors during the flush are swallowed so shutdown can carry on. Any
               // other SQLException is logged, and the pool is still closed.
               if (!this.isConnectionError((Throwable) e)) {
                  this.handleError((Throwable) e);
               }
            } finally {
               this.getConnectionHolder().remove();
            }
         }

         // Cleared before the pool closes, so isPoolActive reports false from this point on.
         this.connected2.set(false);
         HikariDataSource pool = this.dataSource;
         if (pool != null) {
            pool.close();
         }

         this.dataSource = null;
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * Each default entry is split by a regex into at most five parts: a driver key lowercased in
    * the English locale, a second field, a URL, a version and a checksum. When a version is
    * present it replaces a placeholder inside the URL. An entry with two parts gets null URL,
    * version and checksum; an entry with fewer throws at parts[1]. With the limit of five, any
    * further separators stay inside the fifth part.
    */
   public final List parseDrivers(@NotNull ConfigManager config) {
      String[] entries = config.getConfig().getDefaultEntries();
      Collection result = (Collection) new ArrayList<>(entries.length);

      for (String entry : entries) {
         String separator = messages[66];
         Collection split = (Collection) new Regex(separator).split((CharSequence) entry, 5);
         String[] parts = (String[]) split.toArray(new String[0]);
         if (config.isDebug()) {
            config.debug((Object) (messages[68] + Arrays.toString(parts)));
         }

         String url = (String) ArraysKt.getOrNull(parts, 2);
         String version = (String) ArraysKt.getOrNull(parts, 3);
         if (version != null) {
            url = url != null ? StringsKt.replace(url, messages[69], version, false) : null;
         }

         String checksum = (String) ArraysKt.getOrNull(parts, 4);
         result.add(new ConnectionInfo(parts[0].toLowerCase(Locale.ENGLISH), parts[1], url, version, checksum));
      }

      return (List) result;
   }

   /**
    * For example, an offset of 5000 gives a time five seconds ahead of the clock.
    */
   public final long getAdjustedTime() {
      return System.currentTimeMillis() + this.timestamp;
   }

   public final int getSchemaVersion() {
      return this.schemaVersion;
   }

   /**
    * Parses the entries again on every call and returns the first whose key equals driver. Keys
    * are lowercased, so a driver argument containing uppercase letters never matches.
    */
   public final ConnectionInfo findEntry(@NotNull ConfigManager config, @NotNull String driver) {
      Iterator iterator = ((Iterable) this.parseDrivers(config)).iterator();
      while (iterator.hasNext()) {
         ConnectionInfo info = (ConnectionInfo) iterator.next();
         if (Preconditions.equalsNullSafe((Object) info.getDriver(), (Object) driver)) {
            return info;
         }
      }
      return null;
   }

   /**
    * Looks up this server's row by name. No row inserts uuid and name; a row with another uuid
    * updates the row, then for each enabled type runs two updates binding the new uuid and the
    * stored one. Records are then reloaded now or after delay. SQL errors go to handleError and
    * other exceptions to logError; neither propagates.
    */
   public final void registerServer(@NotNull DatabaseSession database, long delay, boolean flag) {
      try {
         Config config = this.getConfigManager().getConfig();
         String serverId = config.getServerUuid();
         String serverName = config.getServerName();
         String table = EncryptedString.construct(messages[456] + ColumnType.PRIMARY);
         CharSequence keyColumn = (CharSequence) messages[457];
         // Both query parts must be non-empty or IllegalArgumentException is thrown before
         // preparing; the same guard repeats for each query below.
         for (CharSequence part : new CharSequence[]{table, keyColumn}) {
            if (part.length() == 0) {
               throw new IllegalArgumentException(messages[458]);
            }
         }

         Query select = database.prepare(EncryptedString.create(EncryptedString.construct(
               EncryptedString.toString(table) + messages[459] + keyColumn)));
         // The select binds only the server name, so matching is by name and the uuid is checked
         // afterwards.
         select.bind(serverName);
         ResultSet set = ResultSetQueries.query(select);

         try {
            if (!set.next()) {
               CharSequence columns = (CharSequence) messages[460];
               // The placeholder count comes from the column list: one comma means two columns.
               int commas = 0;
               for (int index = 0; index < columns.length(); index++) {
                  if (columns.charAt(index) == ',') {
                     commas++;
                  }
               }

               String placeholders = messages[461];
               if (commas > 0) {
                  StringBuilder builder = new StringBuilder(commas * 2);
                  // IntRange(0, commas) includes both ends, so it yields commas + 1 items; with
                  // one comma, two entries are appended and dropLast removes the final character.
                  // With no comma, one fixed table entry is used instead.
                  Iterator iterator = ((Iterable) new IntRange(0, commas)).iterator();
                  while (iterator.hasNext()) {
                     ((IntIterator) iterator).nextInt();
                     builder.append(messages[462]);
                  }
                  placeholders = StringsKt.dropLast(builder.toString(), 1);
               }

               Query insert = database.prepare(EncryptedString.create(EncryptedString.construct(
                     messages[463] + ColumnType.PRIMARY + '(' + columns + messages[464] + placeholders + ')')));
               // Bind order, uuid then name, must match the column order in the insert.
               for (String value : new String[]{serverId, serverName}) {
                  insert.bind(value);
               }
               ResultSetQueries.query(insert);
            } else {
               String storedId = set.getString(messages[465]);
               if (!Preconditions.equalsNullSafe((Object) serverId, (Object) storedId)) {
                  this.getConfigManager().debug((Object) (messages[466] + storedId + messages[467] + serverId + '"'));
                  String updateTable = EncryptedString.combine(
                        EncryptedString.construct(messages[468] + ColumnType.PRIMARY), (CharSequence) messages[469]);
                  CharSequence updateKey = (CharSequence) messages[470];
                  for (CharSequence part : new CharSequence[]{updateTable, updateKey}) {
                     if (part.length() == 0) {
                        throw new IllegalArgumentException(messages[471]);
                     }
                  }

                  Query update = database.prepare(EncryptedString.create(EncryptedString.construct(
                        EncryptedString.toString(updateTable) + messages[472] + updateKey)));
                  for (String value : new String[]{serverId, serverName}) {
                     update.bind(value);
                  }
                  ResultSetQueries.query(update);

                  for (ColumnType type : ColumnType.all()) {
                     if (type.isEnabled()) {
                        String firstTable = EncryptedString.combine(
                              EncryptedString.construct(messages[473] + type), (CharSequence) messages[474]);
                        CharSequence firstKey = (CharSequence) messages[475];
                        for (CharSequence part : new CharSequence[]{firstTable, firstKey}) {
                           if (part.length() == 0) {
                              throw new IllegalArgumentException(messages[476]);
                           }
                        }

                        Query first = database.prepare(EncryptedString.create(EncryptedString.construct(
                              EncryptedString.toString(firstTable) + messages[477] + firstKey)));
                        // Each update binds the new uuid first and the stored one second, moving
                        // that table's rows from the old id to the new.
                        for (String value : new String[]{serverId, storedId}) {
                           first.bind(value);
                        }
                        ResultSetQueries.query(first);

                        String secondTable = EncryptedString.combine(
                              EncryptedString.construct(messages[478] + type), (CharSequence) messages[479]);
                        CharSequence secondKey = (CharSequence) messages[480];
                        for (CharSequence part : new CharSequence[]{secondTable, secondKey}) {
                           if (part.length() == 0) {
                              throw new IllegalArgumentException(messages[481]);
                           }
                        }

                        Query second = database.prepare(EncryptedString.create(EncryptedString.construct(
                              EncryptedString.toString(secondTable) + messages[482] + secondKey)));
                        for (String value : new String[]{serverId, storedId}) {
                           second.bind(value);
                        }
                        ResultSetQueries.query(second);
                     }
                  }
               }
            }

            // A delay of zero or less reloads now with logging on and force as given; a positive
            // delay hands the same session to a DelayedStartupTask.
            if (delay <= 0L) {
               this.loadRecords(database, true, flag);
            } else {
               plugin.runTaskLater((Runnable) new DelayedStartupTask(this, database, flag), delay);
            }
         } catch (Exception e) {
            if (e instanceof SQLException) {
               this.handleError((Throwable) e);
            } else {
               ConfigManager.logError$default(this.getConfigManager(), e, 0, 2, null);
            }
         }
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * On server type 0, opening a session on the primary thread throws unless force is set. A
    * FallbackDatabase is returned, possibly with a null connection, unless a connection exists,
    * isReady() holds and paused is false.
    */
   public final DatabaseSession openSession(boolean force) {
      try {
         if (plugin.getPlatform() == 0 && BukkitHelper.INSTANCE.isPrimaryThread() && !force) {
            throw new AssertionError(messages[166]);
         }
         Connection connection = this.getJdbcConnection();
         // A real DatabaseSession needs all three conditions; the returned session wraps a
         // borrowed connection the caller must close.
         return connection != null && this.isReady() && !this.paused
               ? new DatabaseSession(this.plugin, connection)
               : (DatabaseSession) new FallbackDatabase(this.plugin, connection);
      } catch (Throwable undeclared$) {
         throw rethrow$(undeclared$);
      }
   }

   /**
    * True when active connections reach the maximum minus margin and the maximum is at least 3: a
    * maximum of 10 with margin 1 is near the limit at 9 active. A maximum of 2 never is.
    */
   public final boolean isNearLimit(int margin) {
      int limit = this.getConfigManager().getConfig().getMaxConnections();
      HikariDataSource pool = this.getPool();
      HikariPoolMXBean lifecycle;
      int active;
      if (pool != null && (lifecycle = pool.getHikariPoolMXBean()) != null) {
         active = lifecycle.getActiveConnections();
      } else {
         active = 0;
      }
      return active >= limit - margin && limit >= 3;
   }

   /**
    * A new Options is built from the current type and connection options on every call, so later
    * config changes are picked up.
    */
   public final Options buildQuery() {
      Config config = this.getConfigManager().getConfig();
      return new Options(OptionsFactory.INSTANCE.create(config.getDatabaseType(), config.getConnectionOptions()));
   }

   public final HostRecord getTaskHandle() {
      return this.currentHost;
   }

    public final String getServerName(@NotNull CommandSender2 sender) {
        return this.describeTable(sender);
    }

    // The id of the server record whose server uuid is given, or -1 when none is loaded.
    public final long lookupId(@NotNull String uuid) {
        // Dashes are dropped from both sides and case is ignored: a uuid "ab-cd" matches a stored
        // "ABCD". Only records from the last loadRecords pass are searched.
        String wanted = uuid.replace("-", "");
        for (HostRecord record : this.entries) {
            String stored = record.getDatabase();
            if (stored != null && stored.replace("-", "").equalsIgnoreCase(wanted)) {
                return record.getId();
            }
        }
        return -1L;
    }

    /**
     * Platform 0 gives null, platforms 1 and 2 the sender's name, and any other platform ends in
     * throwError.
     */
    public final String describeTable(@NotNull CommandSender2 sender) {

        String s;
        switch (plugin.getPlatform()) {
        case 0:

            s = null;
            break;
        case 2:
        case 1:

            s = sender.getName();
            break;
        default:
            ErrorsKt.throwError();
            throw null;
        }
        return s;
    }

    public final UnsupportedResultSet execute(@NotNull Query query) {

        try {
            // The query is handed to the runner and this returns the shared UnsupportedResultSet
            // instance at once instead of any rows.
            this.batchExecutor.submit(query);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
        return UnsupportedResultSetHolder.getInstance();
    }

    /**
     * Renames a table only when its default-locale name differs from its tableName$default name,
     * the latter does not exist, and the former does; any other combination is left alone. Each
     * rename is logged first.
     */
    private final void updateSchema(DatabaseSession connection, Statement statement) throws SQLException {

        // migrate columns whose stored name was derived from the default locale
        ColumnType[] columns = ColumnType.all();

        for (ColumnType column : columns) {

            String name = column.getColumnName(Locale.getDefault());
            String column2 = ColumnType.tableName$default(column, null, 1, null);

            if (!Preconditions.equalsNullSafe(name, column2)) {
                if (!DatabaseSession.exists$default(connection, column2, null, 2, null)) {
                    if (DatabaseSession.exists$default(connection, name, null, 2, null)) {

                        StringBuilder arr = new StringBuilder();
                        arr.append(messages[62]).append(name).append(messages[63]).append(column2).append('\"');

                        this.plugin.getLogger().info(arr.toString());
                        statement.execute(messages[64] + name + messages[65] + column2);
                    }
                }
            }
        }
    }

    /**
     * Mask 2 replaces the start time with the current nanoTime.
     */
    static void ensureConnection$default(SqlDatabase database, String text, long startNanos, int mask, Object unused)
            throws IOException, SQLException {
        if ((mask & 2) != 0) {
            startNanos = System.nanoTime();
        }
        database.ensureConnection(text, startNanos);
    }

    /**
     * Static entry point so other classes can reach the private alterColumns.
     */
    public static final void executeStatements(SqlDatabase database, String[] each, Statement statement,
            ColumnType column, String name) throws SQLException {
        database.alterColumns(each, statement, column, name);
    }

    public static void registerServer$default(SqlDatabase database, DatabaseSession connection, long id, boolean force,
            int mask, Object unused) {
        // Mask 2 sets the delay to 0, so records load at once; mask 4 sets force to false.
        if ((mask & 2) != 0) {
            id = 0L;
        }
        if ((mask & 4) != 0) {
            force = false;
        }
        database.registerServer(connection, id, force);
    }

    public static Driver loadDriver$default(SqlDatabase database, ConnectionInfo type, boolean register, int mask,
            Object unused) {
        if ((mask & 2) != 0) {
            // Mask 2 turns retry on, which allows one re-download after a ZipException.
            register = true;
        }
        return database.loadDriver(type, register);
    }

    public static void loadRecords$default(SqlDatabase database, DatabaseSession connection, boolean first,
            boolean second, int mask, Object unused) {
        // Mask 4 turns force off, so the 3000 ms throttle applies.
        if ((mask & 4) != 0) {
            second = false;
        }
        database.loadRecords(connection, first, second);
    }

    /**
     * Linear search by id that returns the first matching record. The error is logged before any
     * reload.
     */
    public final HostRecord findEntry(@NotNull DatabaseSession e, long id, boolean retry) {
        try {
            HostRecord[] arr$ = this.entries;
            int size = arr$.length;
            for (int i = 0; i < size; i++) {

                HostRecord next = arr$[i];

                if (next.getId() == id) {
                    return next;
                }
            }
            // A miss is raised and caught here so that logError records it as a
            // NoSuchElementException.
            throw new NoSuchElementException(messages[71]);
        } catch (NoSuchElementException ex) {
            ConfigManager.logError$default(getConfigManager(), ex, 0, 2, (Object) null);
            // A missed id triggers one reload of the records and one more search; the recursive
            // call passes false, so a second miss returns null instead of looping.
            if (retry) {
                // Mask 4 leaves force off, so a reload within 3000 ms of the last one does nothing
                // and the second search sees the same array.
                loadRecords$default(this, e, false, false, 4, (Object) null);
                return findEntry(e, id, false);
            }
            return null;
        }
    }

    public final String getTimeZone() {
        return this.getConfigManager().getConfig().getTimeZone();
    }

    /**
     * Same two-type set that connect uses to choose network URL handling; a new set is built on
     * each call.
     */
    static final boolean isLocalType(String type) {
        return SetsKt.setOf(new String[]{messages[488], messages[489]}).contains(type);
    }

    /**
     * The unchecked generic cast lets a checked exception leave methods that do not declare it,
     * and the RuntimeException return type lets callers write throw rethrow$(x) so the compiler
     * sees that path end.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

	// Fills the string table with decoded values.
	private static final void initStringTable() {
		// Each entry's position is the index used everywhere in this class, so adding, removing or
		// reordering one shifts every later message, SQL fragment and key.
		messages = new String[]{
			StringDecoder.decode("", -1200742746),
			StringDecoder.decode("", 975810043),
			StringDecoder.decode("", -1666024556),
			StringDecoder.decode("", -353664188),
			StringDecoder.decode("", -192053640),
			StringDecoder.decode("", 913923286),
			StringDecoder.decode("", -1210359251),
			StringDecoder.decode("", -1305212604),
			StringDecoder.decode("", -450881764),
			StringDecoder.decode("", -1518996087),
			StringDecoder.decode("", -1542129128),
			StringDecoder.decode("", -892381685),
			StringDecoder.decode("", 1844009844),
			StringDecoder.decode("", 1766035962),
			StringDecoder.decode("", -2000590881),
			StringDecoder.decode("", 1450413378),
			StringDecoder.decode("", 1845182701),
			StringDecoder.decode("", 2143646828),
			StringDecoder.decode("", -1438689049),
			StringDecoder.decode("", 431548797),
			StringDecoder.decode("", 829064826),
			StringDecoder.decode("", -63408856),
			StringDecoder.decode("", -235657662),
			StringDecoder.decode("", 389104201),
			StringDecoder.decode("", 1563080671),
			StringDecoder.decode("", -774792329),
			StringDecoder.decode("", -1023883923),
			StringDecoder.decode("", -161584955),
			StringDecoder.decode("", 1467310605),
			StringDecoder.decode("", -1529351121),
			StringDecoder.decode("", -77251906),
			StringDecoder.decode("", 2080298866),
			StringDecoder.decode("", 1733537940),
			StringDecoder.decode("", 137782886),
			StringDecoder.decode("", -962102255),
			StringDecoder.decode("", 969970130),
			StringDecoder.decode("", 163667591),
			StringDecoder.decode("", -1033543135),
			StringDecoder.decode("", -767762942),
			StringDecoder.decode("", -884900873),
			StringDecoder.decode("", -669231731),
			StringDecoder.decode("", -1183282671),
			StringDecoder.decode("", 402315469),
			StringDecoder.decode("", 1624227104),
			StringDecoder.decode("", -381441441),
			StringDecoder.decode("", 577151774),
			StringDecoder.decode("", 519162761),
			StringDecoder.decode("", 1155472816),
			StringDecoder.decode("", -1555335862),
			StringDecoder.decode("", 1610186568),
			StringDecoder.decode("", -1400087946),
			StringDecoder.decode("", -1702514060),
			StringDecoder.decode("", -2014501339),
			StringDecoder.decode("", -1733890748),
			StringDecoder.decode("", 1784221536),
			StringDecoder.decode("", -846248294),
			StringDecoder.decode("", -937144490),
			StringDecoder.decode("", -648812278),
			StringDecoder.decode("", 651662635),
			StringDecoder.decode("", -796918073),
			StringDecoder.decode("", 817357996),
			StringDecoder.decode("", -545717326),
			StringDecoder.decode("", 619666822),
			StringDecoder.decode("", 498893241),
			StringDecoder.decode("", 610020254),
			StringDecoder.decode("", -1004104081),
			StringDecoder.decode("", 453610088),
			StringDecoder.decode("", 1075234504),
			StringDecoder.decode("", 57859315),
			StringDecoder.decode("", 735128096),
			StringDecoder.decode("", 1117161152),
			StringDecoder.decode("", -2029151237),
			StringDecoder.decode("", 422764709),
			StringDecoder.decode("", 2126365711),
			StringDecoder.decode("", 1896051467),
			StringDecoder.decode("", 33394298),
			StringDecoder.decode("", 1576548119),
			StringDecoder.decode("", -1853924703),
			StringDecoder.decode("", 1251652638),
			StringDecoder.decode("", -449897546),
			StringDecoder.decode("", -644515776),
			StringDecoder.decode("", -1814331518),
			StringDecoder.decode("", -1362370426),
			StringDecoder.decode("", 627120188),
			StringDecoder.decode("", -1740306646),
			StringDecoder.decode("", 981392470),
			StringDecoder.decode("", 1219764535),
			StringDecoder.decode("", 899352942),
			StringDecoder.decode("", 637382264),
			StringDecoder.decode("", -202350544),
			StringDecoder.decode("", 979007444),
			StringDecoder.decode("", -207530410),
			StringDecoder.decode("", 1747856574),
			StringDecoder.decode("", 1317735223),
			StringDecoder.decode("", -1777888426),
			StringDecoder.decode("", -240398466),
			StringDecoder.decode("", -738611918),
			StringDecoder.decode("", -2067323425),
			StringDecoder.decode("", 1425140904),
			StringDecoder.decode("", -1560603703),
			StringDecoder.decode("", -1677125490),
			StringDecoder.decode("", 2023871846),
			StringDecoder.decode("", -1290932183),
			StringDecoder.decode("", -2130083182),
			StringDecoder.decode("", -16895787),
			StringDecoder.decode("", 1564794590),
			StringDecoder.decode("", -718167184),
			StringDecoder.decode("", -1084831811),
			StringDecoder.decode("", -2077729034),
			StringDecoder.decode("", 857421428),
			StringDecoder.decode("", 147896698),
			StringDecoder.decode("", -1913016469),
			StringDecoder.decode("", -916748919),
			StringDecoder.decode("", -732381687),
			StringDecoder.decode("", -1534114949),
			StringDecoder.decode("", -1601079302),
			StringDecoder.decode("", 1763435921),
			StringDecoder.decode("", -1821308505),
			StringDecoder.decode("", 1470836720),
			StringDecoder.decode("", -1065934398),
			StringDecoder.decode("", 1928128658),
			StringDecoder.decode("", 1651792052),
			StringDecoder.decode("", -672124924),
			StringDecoder.decode("", -1297381152),
			StringDecoder.decode("", -1641126442),
			StringDecoder.decode("", -582384377),
			StringDecoder.decode("", 124849856),
			StringDecoder.decode("", 871579885),
			StringDecoder.decode("", -2082328684),
			StringDecoder.decode("", 1404377305),
			StringDecoder.decode("", -1025840415),
			StringDecoder.decode("", -1639649174),
			StringDecoder.decode("", -1441958571),
			StringDecoder.decode("", 1801177792),
			StringDecoder.decode("", -771656035),
			StringDecoder.decode("", 1477886391),
			StringDecoder.decode("", 910411649),
			StringDecoder.decode("", -1728904695),
			StringDecoder.decode("", -1469642831),
			StringDecoder.decode("", -1931891715),
			StringDecoder.decode("", -1336804008),
			StringDecoder.decode("", -1125252022),
			StringDecoder.decode("", 1053540540),
			StringDecoder.decode("", -836141559),
			StringDecoder.decode("", -2100556036),
			StringDecoder.decode("", -632661384),
			StringDecoder.decode("", -179163299),
			StringDecoder.decode("", 273703829),
			StringDecoder.decode("", 1408845233),
			StringDecoder.decode("", 1882498724),
			StringDecoder.decode("", 596755282),
			StringDecoder.decode("", -597834833),
			StringDecoder.decode("", 414303614),
			StringDecoder.decode("", 1480078896),
			StringDecoder.decode("", -98003884),
			StringDecoder.decode("", -209574072),
			StringDecoder.decode("", 1811733717),
			StringDecoder.decode("", -2038776887),
			StringDecoder.decode("", 400657552),
			StringDecoder.decode("", -935445613),
			StringDecoder.decode("", 1679973307),
			StringDecoder.decode("", 1215160350),
			StringDecoder.decode("", -1834348078),
			StringDecoder.decode("", -1902314301),
			StringDecoder.decode("", -60244361),
			StringDecoder.decode("", 383670143),
			StringDecoder.decode("", 1647806064),
			StringDecoder.decode("", 1670422685),
			StringDecoder.decode("", 1343890599),
			StringDecoder.decode("", 861238013),
			StringDecoder.decode("", 607849269),
			StringDecoder.decode("", -1370515416),
			StringDecoder.decode("", -1061004509),
			StringDecoder.decode("", 2016250054),
			StringDecoder.decode("", -1124278159),
			StringDecoder.decode("", -819625198),
			StringDecoder.decode("", 838170889),
			StringDecoder.decode("", 847543551),
			StringDecoder.decode("", 1399581480),
			StringDecoder.decode("", -635219435),
			StringDecoder.decode("", -1870379849),
			StringDecoder.decode("", -1009263592),
			StringDecoder.decode("", 2016598159),
			StringDecoder.decode("", -1760108174),
			StringDecoder.decode("", -787442199),
			StringDecoder.decode("", -483629582),
			StringDecoder.decode("", -1636121507),
			StringDecoder.decode("", -122276526),
			StringDecoder.decode("", -656735211),
			StringDecoder.decode("", 1755390172),
			StringDecoder.decode("", -2105566984),
			StringDecoder.decode("", 689321106),
			StringDecoder.decode("", -1355844898),
			StringDecoder.decode("", 1950928620),
			StringDecoder.decode("", 423861668),
			StringDecoder.decode("", -766700597),
			StringDecoder.decode("", 1905304243),
			StringDecoder.decode("", -1758664824),
			StringDecoder.decode("", 1091433826),
			StringDecoder.decode("", 1219547681),
			StringDecoder.decode("", -1643936746),
			StringDecoder.decode("", 1159805223),
			StringDecoder.decode("", -1664891291),
			StringDecoder.decode("", 384528727),
			StringDecoder.decode("", 1827445834),
			StringDecoder.decode("", -2123143291),
			StringDecoder.decode("", 440978576),
			StringDecoder.decode("", 1637643463),
			StringDecoder.decode("", -1328548324),
			StringDecoder.decode("", -457335981),
			StringDecoder.decode("", 839818333),
			StringDecoder.decode("", 307800972),
			StringDecoder.decode("", -1454225855),
			StringDecoder.decode("", -516722265),
			StringDecoder.decode("", -1785513042),
			StringDecoder.decode("", -650399881),
			StringDecoder.decode("", 403932955),
			StringDecoder.decode("", 930137336),
			StringDecoder.decode("", -1044946173),
			StringDecoder.decode("", -510439048),
			StringDecoder.decode("", 1759161028),
			StringDecoder.decode("", 2086044538),
			StringDecoder.decode("", -699425817),
			StringDecoder.decode("", 1809664909),
			StringDecoder.decode("", 995332869),
			StringDecoder.decode("", -968095544),
			StringDecoder.decode("", 196680086),
			StringDecoder.decode("", -205078936),
			StringDecoder.decode("", 1861277726),
			StringDecoder.decode("", 1081408464),
			StringDecoder.decode("", 1027333135),
			StringDecoder.decode("", -984525781),
			StringDecoder.decode("", 1099933101),
			StringDecoder.decode("", -343627419),
			StringDecoder.decode("", -802272708),
			StringDecoder.decode("", -1415885002),
			StringDecoder.decode("", -739688882),
			StringDecoder.decode("", -547177843),
			StringDecoder.decode("", -510461280),
			StringDecoder.decode("", 1728102725),
			StringDecoder.decode("", -695778675),
			StringDecoder.decode("", -1301281486),
			StringDecoder.decode("", 429372293),
			StringDecoder.decode("", 1173328801),
			StringDecoder.decode("", -1465238304),
			StringDecoder.decode("", 929671258),
			StringDecoder.decode("", -939123942),
			StringDecoder.decode("", 318588413),
			StringDecoder.decode("", 1520014074),
			StringDecoder.decode("", 1242362768),
			StringDecoder.decode("", -440904801),
			StringDecoder.decode("", -1051943827),
			StringDecoder.decode("", 1308181176),
			StringDecoder.decode("", 1786936235),
			StringDecoder.decode("", -1699128129),
			StringDecoder.decode("", 1128532429),
			StringDecoder.decode("", -1260641668),
			StringDecoder.decode("", -1367302922),
			StringDecoder.decode("", 126884362),
			StringDecoder.decode("", -1438711178),
			StringDecoder.decode("", -1888546760),
			StringDecoder.decode("", 1354760370),
			StringDecoder.decode("", 1598557919),
			StringDecoder.decode("", 682956888),
			StringDecoder.decode("", 1823081440),
			StringDecoder.decode("", -585312150),
			StringDecoder.decode("", 1980941786),
			StringDecoder.decode("", -1276685123),
			StringDecoder.decode("", 1743942589),
			StringDecoder.decode("", -2099988231),
			StringDecoder.decode("", 464287969),
			StringDecoder.decode("", 103056397),
			StringDecoder.decode("", -928617581),
			StringDecoder.decode("", -1884404244),
			StringDecoder.decode("", 1727687988),
			StringDecoder.decode("", -1135039563),
			StringDecoder.decode("", 593867168),
			StringDecoder.decode("", 728843385),
			StringDecoder.decode("", 1703874081),
			StringDecoder.decode("", 1539346733),
			StringDecoder.decode("", 629073765),
			StringDecoder.decode("", 646948540),
			StringDecoder.decode("", 398873567),
			StringDecoder.decode("", -534595865),
			StringDecoder.decode("", 150257666),
			StringDecoder.decode("", -350487345),
			StringDecoder.decode("", -414517587),
			StringDecoder.decode("", -47857901),
			StringDecoder.decode("", -197713511),
			StringDecoder.decode("", 919386513),
			StringDecoder.decode("", 882271816),
			StringDecoder.decode("", 968031141),
			StringDecoder.decode("", -357745695),
			StringDecoder.decode("", 1855663021),
			StringDecoder.decode("", 611191818),
			StringDecoder.decode("", 970699955),
			StringDecoder.decode("", -1375284049),
			StringDecoder.decode("", 109193232),
			StringDecoder.decode("", 1413906598),
			StringDecoder.decode("", -50536093),
			StringDecoder.decode("", 584345160),
			StringDecoder.decode("", 687265885),
			StringDecoder.decode("", -591703354),
			StringDecoder.decode("", 594413858),
			StringDecoder.decode("", -2096946845),
			StringDecoder.decode("", -1903161970),
			StringDecoder.decode("", -1738263741),
			StringDecoder.decode("", -1119591011),
			StringDecoder.decode("", -753163758),
			StringDecoder.decode("", 1638631111),
			StringDecoder.decode("", -988671356),
			StringDecoder.decode("", -248554306),
			StringDecoder.decode("", 1682446400),
			StringDecoder.decode("", -690804678),
			StringDecoder.decode("", 200179338),
			StringDecoder.decode("", 1814233729),
			StringDecoder.decode("", -1522290857),
			StringDecoder.decode("", 1967476060),
			StringDecoder.decode("", -755038994),
			StringDecoder.decode("", -1764255804),
			StringDecoder.decode("", -1890619520),
			StringDecoder.decode("", 1365384907),
			StringDecoder.decode("", -27094558),
			StringDecoder.decode("", 2110882871),
			StringDecoder.decode("", 2082691721),
			StringDecoder.decode("", 665145872),
			StringDecoder.decode("", -1660662941),
			StringDecoder.decode("", 777453116),
			StringDecoder.decode("", 1146136775),
			StringDecoder.decode("", -2144304590),
			StringDecoder.decode("", 371133996),
			StringDecoder.decode("", -1262199285),
			StringDecoder.decode("", -2103052643),
			StringDecoder.decode("", -1268208004),
			StringDecoder.decode("", 642699798),
			StringDecoder.decode("", 1258898018),
			StringDecoder.decode("", 860660306),
			StringDecoder.decode("", -1645210357),
			StringDecoder.decode("", -1938388987),
			StringDecoder.decode("", -910519219),
			StringDecoder.decode("", -848408714),
			StringDecoder.decode("", 1579377840),
			StringDecoder.decode("", -601636066),
			StringDecoder.decode("", 271728098),
			StringDecoder.decode("", -196317094),
			StringDecoder.decode("", 361646271),
			StringDecoder.decode("", -853440452),
			StringDecoder.decode("", -773160654),
			StringDecoder.decode("", 1974641511),
			StringDecoder.decode("", -816679446),
			StringDecoder.decode("", -357891538),
			StringDecoder.decode("", -1691099860),
			StringDecoder.decode("", -1260487548),
			StringDecoder.decode("", 2042356474),
			StringDecoder.decode("", -1241153366),
			StringDecoder.decode("", -649413643),
			StringDecoder.decode("", -1997257536),
			StringDecoder.decode("", -1669089545),
			StringDecoder.decode("", -1344216736),
			StringDecoder.decode("", 1745804625),
			StringDecoder.decode("", -1832875311),
			StringDecoder.decode("", 715076758),
			StringDecoder.decode("", 520923916),
			StringDecoder.decode("", 159980855),
			StringDecoder.decode("", 462709351),
			StringDecoder.decode("", 900419548),
			StringDecoder.decode("", -1719737003),
			StringDecoder.decode("", -282766505),
			StringDecoder.decode("", -1054247686),
			StringDecoder.decode("", -2109818766),
			StringDecoder.decode("", 1278474054),
			StringDecoder.decode("", 950689097),
			StringDecoder.decode("", -342499574),
			StringDecoder.decode("", 645336758),
			StringDecoder.decode("", 1507142852),
			StringDecoder.decode("", 1789803583),
			StringDecoder.decode("", -1217251417),
			StringDecoder.decode("", 58855203),
			StringDecoder.decode("", -1302633501),
			StringDecoder.decode("", -1222639438),
			StringDecoder.decode("", 697512397),
			StringDecoder.decode("", 2031757197),
			StringDecoder.decode("", 1468100516),
			StringDecoder.decode("", 1930594823),
			StringDecoder.decode("", -1623905426),
			StringDecoder.decode("", -683175922),
			StringDecoder.decode("", 372410489),
			StringDecoder.decode("", 302106535),
			StringDecoder.decode("", 703367194),
			StringDecoder.decode("", 1927755067),
			StringDecoder.decode("", 204234801),
			StringDecoder.decode("", -582679731),
			StringDecoder.decode("", 1958101785),
			StringDecoder.decode("", 339078868),
			StringDecoder.decode("", -598465204),
			StringDecoder.decode("", 391489967),
			StringDecoder.decode("", 1408082894),
			StringDecoder.decode("", 2074385981),
			StringDecoder.decode("", -532263464),
			StringDecoder.decode("", 403704388),
			StringDecoder.decode("", 159186808),
			StringDecoder.decode("", 2121394125),
			StringDecoder.decode("", 1248010911),
			StringDecoder.decode("", 662664339),
			StringDecoder.decode("", 1630217007),
			StringDecoder.decode("", -1888574125),
			StringDecoder.decode("", -1632346483),
			StringDecoder.decode("", 1400334804),
			StringDecoder.decode("", -780144304),
			StringDecoder.decode("", -650294576),
			StringDecoder.decode("", -1800797232),
			StringDecoder.decode("", 392016064),
			StringDecoder.decode("", 2138285405),
			StringDecoder.decode("", 1800614722),
			StringDecoder.decode("", -810778664),
			StringDecoder.decode("", -1100066),
			StringDecoder.decode("", -1429692235),
			StringDecoder.decode("", -632416501),
			StringDecoder.decode("", -1745211724),
			StringDecoder.decode("", -1899510121),
			StringDecoder.decode("", -766791373),
			StringDecoder.decode("", -868532661),
			StringDecoder.decode("", 2117605145),
			StringDecoder.decode("", -728614764),
			StringDecoder.decode("", 107460163),
			StringDecoder.decode("", -1714736198),
			StringDecoder.decode("", -1026376991),
			StringDecoder.decode("", -1601279390),
			StringDecoder.decode("", -220582757),
			StringDecoder.decode("", 85443509),
			StringDecoder.decode("", 429373087),
			StringDecoder.decode("", -1528785854),
			StringDecoder.decode("", -22993436),
			StringDecoder.decode("", -575479055),
			StringDecoder.decode("", -912540670),
			StringDecoder.decode("", 2063365106),
			StringDecoder.decode("", 1284442874),
			StringDecoder.decode("", -1371864076),
			StringDecoder.decode("", -1691038725),
			StringDecoder.decode("", 1655580810),
			StringDecoder.decode("", 1889933971),
			StringDecoder.decode("", -1247428159),
			StringDecoder.decode("", 1996825024),
			StringDecoder.decode("", -375104952),
			StringDecoder.decode("", -1726281969),
			StringDecoder.decode("", -1416461937),
			StringDecoder.decode("", -2094332561),
			StringDecoder.decode("", -898307941),
			StringDecoder.decode("", -1982094149),
			StringDecoder.decode("", 1350796870),
			StringDecoder.decode("", -100197139),
			StringDecoder.decode("", 2028487908),
			StringDecoder.decode("", 1317852579),
			StringDecoder.decode("", 995827677),
			StringDecoder.decode("", -1202827002),
			StringDecoder.decode("", -44664894),
			StringDecoder.decode("", 1675479518),
			StringDecoder.decode("", -1905798115),
			StringDecoder.decode("", 407279386),
			StringDecoder.decode("", -678847133),
			StringDecoder.decode("", -1592235691),
			StringDecoder.decode("", -1563357295),
			StringDecoder.decode("", 238880208),
			StringDecoder.decode("", 2116272974),
			StringDecoder.decode("", 1994688543),
			StringDecoder.decode("", 1274160473),
			StringDecoder.decode("", -1214878408),
			StringDecoder.decode("", -167113074),
			StringDecoder.decode("", -1197971127),
			StringDecoder.decode("", 1676950415),
			StringDecoder.decode("", 2004867077),
			StringDecoder.decode("", -1198585547),
			StringDecoder.decode("", -1257082272),
			StringDecoder.decode("", -511513819),
			StringDecoder.decode("", -1946992526),
			StringDecoder.decode("", -1586382323),
			StringDecoder.decode("", 492770998),
			StringDecoder.decode("", 2080552065),
			StringDecoder.decode("", 2111891046),
			StringDecoder.decode("", -377116477),
			StringDecoder.decode("", 1744678524),
			StringDecoder.decode("", -1922213748),
			StringDecoder.decode("", -866009948),
			StringDecoder.decode("", -176029013),
			StringDecoder.decode("", 1639109361),
			StringDecoder.decode("", 971247254),
			StringDecoder.decode("", -2023803061),
			StringDecoder.decode("", -1815890754),
			StringDecoder.decode("", 1756035504),
			StringDecoder.decode("", 1760826741),
			StringDecoder.decode("", -1832466524),
			StringDecoder.decode("", -1561799665),
			StringDecoder.decode("", -2272490),
			StringDecoder.decode("", 19409667),
			StringDecoder.decode("", -495430318),
			StringDecoder.decode("", -257445026),
			StringDecoder.decode("", -741076301),
			StringDecoder.decode("", 1880753736),
			StringDecoder.decode("", -1568928848),
			StringDecoder.decode("", 122786108),
			StringDecoder.decode("", -2065293244),
			StringDecoder.decode("", -1128883890),
			StringDecoder.decode("", 100484570),
			StringDecoder.decode("", -1482092615),
			StringDecoder.decode("", 923746759),
			StringDecoder.decode("", -1814452983),
			StringDecoder.decode("", 1478571020),
			StringDecoder.decode("", 859860293),
			StringDecoder.decode("", -422394242),
			StringDecoder.decode("", -1388232260),
			StringDecoder.decode("", 1951642726),
			StringDecoder.decode("", -1820931364),
			StringDecoder.decode("", 36323426),
			StringDecoder.decode("", -2079024169),
			StringDecoder.decode("", 687145474),
			StringDecoder.decode("", 1111318338),
			StringDecoder.decode("", 1510437747),
			StringDecoder.decode("", 619923108),
			StringDecoder.decode("", -1753378568),
			StringDecoder.decode("", 223047076),
			StringDecoder.decode("", 715075891),
			StringDecoder.decode("", -1211095102),
			StringDecoder.decode("", 422441184),
			StringDecoder.decode("", -1654728916),
			StringDecoder.decode("", -1517992141),
			StringDecoder.decode("", 1910823767),
			StringDecoder.decode("", 824981178),
			StringDecoder.decode("", -2081638734),
			StringDecoder.decode("", -1298155932),
			StringDecoder.decode("", 1945579742),
			StringDecoder.decode("", 1600494187),
			StringDecoder.decode("", -432323577),
			StringDecoder.decode("", 1224004518),
			StringDecoder.decode("", 808361103),
			StringDecoder.decode("", -1461835757),
			StringDecoder.decode("", 1271641818),
			StringDecoder.decode("", 618271610),
			StringDecoder.decode("", 125819594),
			StringDecoder.decode("", -1898357814),
			StringDecoder.decode("", -1820350329),
			StringDecoder.decode("", -527293466),
			StringDecoder.decode("", 879751272),
			StringDecoder.decode("", -272052928),
			StringDecoder.decode("", -1715852121),
			StringDecoder.decode("", -2144669528),
			StringDecoder.decode("", 1460135314),
			StringDecoder.decode("", 2077738611),
			StringDecoder.decode("", -1505067950),
			StringDecoder.decode("", 382720823),
			StringDecoder.decode("", 1746478525),
			StringDecoder.decode("", -11491463),
			StringDecoder.decode("", 797146839),
			StringDecoder.decode("", -897258388),
			StringDecoder.decode("", 1916380504),
			StringDecoder.decode("", 1765614919),
			StringDecoder.decode("", 533548386),
			StringDecoder.decode("", -846809617),
			StringDecoder.decode("", -14703878),
			StringDecoder.decode("", 1781615986),
			StringDecoder.decode("", -1672160173),
			StringDecoder.decode("", 1198060547),
			StringDecoder.decode("", -1227269026),
			StringDecoder.decode("", -538195513),
			StringDecoder.decode("", 192837737),
			StringDecoder.decode("", 1458569254),
			StringDecoder.decode("", 491703422),
			StringDecoder.decode("", 1475559719),
			StringDecoder.decode("", 924023742),
			StringDecoder.decode("", 347251725),
			StringDecoder.decode("", -797607997),
			StringDecoder.decode("", 960941010),
			StringDecoder.decode("", -873160479),
			StringDecoder.decode("", -1504442536),
			StringDecoder.decode("", 1125484056),
			StringDecoder.decode("", 435631435),
			StringDecoder.decode("", 370132625),
			StringDecoder.decode("", -533862931),
			StringDecoder.decode("", -960573121),
			StringDecoder.decode("", 1425018609),
			StringDecoder.decode("", 1696761156),
			StringDecoder.decode("", -920241859),
			StringDecoder.decode("", -932667189),
			StringDecoder.decode("", -441609266),
			StringDecoder.decode("", -339515160),
			StringDecoder.decode("", 1747257342),
			StringDecoder.decode("", 1261728969),
			StringDecoder.decode("", -980455951),
			StringDecoder.decode("", 188959390),
			StringDecoder.decode("", 1826491453),
			StringDecoder.decode("", -275158751),
			StringDecoder.decode("", 15915513),
			StringDecoder.decode("", -1924226449),
			StringDecoder.decode("", -177995076),
			StringDecoder.decode("", 529955879),
			StringDecoder.decode("", 1954719432),
			StringDecoder.decode("", 1312977182),
			StringDecoder.decode("", -327612690),
			StringDecoder.decode("", 811273191),
			StringDecoder.decode("", 929553788),
			StringDecoder.decode("", 1319749720),
			StringDecoder.decode("", 80848164),
			StringDecoder.decode("", 999440908),
			StringDecoder.decode("", -1844631542),
			StringDecoder.decode("", 950133296),
			StringDecoder.decode("", 1030684265),
			StringDecoder.decode("", -454530791),
			StringDecoder.decode("", 31258672),
			StringDecoder.decode("", -514745300),
			StringDecoder.decode("", 756132970),
			StringDecoder.decode("", 2028647693),
			StringDecoder.decode("", -518880425),
			StringDecoder.decode("", 357828158),
			StringDecoder.decode("", 612770624),
			StringDecoder.decode("", 314230427),
			StringDecoder.decode("", -901135795),
			StringDecoder.decode("", -388124935),
			StringDecoder.decode("", 54488019),
			StringDecoder.decode("", -1771141939),
			StringDecoder.decode("", 1859874375),
			StringDecoder.decode("", -413533123),
			StringDecoder.decode("", 1279770364),
			StringDecoder.decode("", -276008831),
			StringDecoder.decode("", 1391375470),
			StringDecoder.decode("", 2130481476),
			StringDecoder.decode("", 650136116),
			StringDecoder.decode("", -558708650),
			StringDecoder.decode("", -1491692543),
			StringDecoder.decode("", 1649194103),
			StringDecoder.decode("", 136068848),
			StringDecoder.decode("", 2120350785),
			StringDecoder.decode("", -1173426393),
			StringDecoder.decode("", 796684475),
			StringDecoder.decode("", 217918345),
			StringDecoder.decode("", 2069760410),
			StringDecoder.decode("", -1518074740),
			StringDecoder.decode("", -1561681248),
			StringDecoder.decode("", -1738888749),
			StringDecoder.decode("", -686629865),
			StringDecoder.decode("", 328525485),
			StringDecoder.decode("", 920813790),
			StringDecoder.decode("", 1399469873),
			StringDecoder.decode("", -1957093880),
			StringDecoder.decode("", 490953618),
			StringDecoder.decode("", 948184918),
			StringDecoder.decode("", -20155845),
			StringDecoder.decode("", 687020154),
			StringDecoder.decode("", -668418959),
			StringDecoder.decode("", 683096651),
			StringDecoder.decode("", 152570191),
			StringDecoder.decode("", 813169478),
			StringDecoder.decode("", -871359118),
			StringDecoder.decode("", -1216962893),
			StringDecoder.decode("", -723152560),
			StringDecoder.decode("", 1924728263),
			StringDecoder.decode("", -755468016),
			StringDecoder.decode("", -1047811410),
			StringDecoder.decode("", -609984884),
			StringDecoder.decode("", 2119502082),
			StringDecoder.decode("", 600904769),
			StringDecoder.decode("", 279037832),
			StringDecoder.decode("", -1199235461),
			StringDecoder.decode("", -1302172547),
			StringDecoder.decode("", 202185776),
			StringDecoder.decode("", 1540936585),
			StringDecoder.decode("", 1040212810)
		};
	}
}
