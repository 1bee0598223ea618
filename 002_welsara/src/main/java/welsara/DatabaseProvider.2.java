package welsara;
import java.io.Closeable;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

final class DatabaseProvider extends PluginBase {

    private ConnectionPool connectionPool;

    private AtomicBoolean connected = new AtomicBoolean();

    private final LazyValue cachedStorage = EmptyHandler.lazy(new ServiceLookup(this));

    private QueryRunner queryRunner;

    private long timestamp;

    private HostRecord currentHost;

    private HostRecord[] hostRecords;

    private AtomicLong id;

    private boolean closed;

    private final AtomicBoolean locked;

    private boolean paused;

    private byte status;

    private long pendingRequests;

    private long startTime;

    private int maxConnections;

    private String dbName;

    protected static final DatabaseCompanion LOGGER_CONTEXT;

    private static String[] messages;

    public final boolean isEnabled() {
        return closed;
    }

    public final void setPaused2(boolean paused) {
        this.paused = paused;
    }

    public static boolean checkTables$default(
            DatabaseProvider provider, SqlConnection connection, Options options, boolean allTables, boolean playerTable, boolean syncTables, int mask, Object marker) {
        // Each mask bit marks an argument the caller left out; bit 4 covers allTables, 8 covers
        // playerTable and 16 covers syncTables. Any other bits change nothing here.
        if ((mask & 4) != 0) {
            allTables = true;
        }

        if ((mask & 8) != 0) {
            playerTable = false;
        }

        if ((mask & 16) != 0) {
            syncTables = false;
        }

        return provider.checkTables(connection, options, allTables, playerTable, syncTables);
    }

    public DatabaseProvider(@NotNull Plugin2 plugin) {
        super(plugin);

        queryRunner = new QueryRunner(plugin);
        hostRecords = new HostRecord[0];
        id = new AtomicLong(0L);
        // A new provider starts with closed set to true, no host records and an id counter of
        // zero.
        closed = true;
        locked = new AtomicBoolean(false);
        dbName = messages[658];
    }

    public final boolean isReady() {
        // True only when sync is enabled and a current host exists and reports itself connected.
        // All other cases give false.
        if (getConfig().getDatabaseSettings().isSyncEnabled()) {
            HostRecord host = currentHost;
            if (host != null && host.isConnected()) {
                return true;
            }

            return false;
        }

        return false;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final int count(@NotNull PreparedQuery query) {
        return queryRunner.count(query);
    }

    /**
     * start must be a System.nanoTime reading, because the elapsed time is measured against it.
     */
    public final void createTables(long start, boolean allTables, boolean playerTable, boolean syncTables) throws IOException, SQLException {
        DatabaseSettings settings = getConfig().getDatabaseSettings();
        Options options = getOptions();
        Connection connection = getConnection();
        // With no connection the method returns quietly: no tables, no tasks and no log line.
        if (connection != null) {
            Throwable connectionError = null;

            try {
                Statement statement = connection.createStatement();
                Throwable statementError = null;

                try {
                    SqlConnection sqlConnection = new SqlConnection(defaultHandler, connection);
                    Throwable sqlError = null;

                    try {
                        // Mask 28 is 4|8|16, so all three flags take their defaults: allTables
                        // true, playerTable false, syncTables false. The literal false arguments
                        // are ignored.
                        boolean tablesChecked = checkTables$default(this, sqlConnection, options, false, false, false, 28, null);
                        boolean syncSupported = LOGGER_CONTEXT.isSyncSupported(settings.getStorageType());
                        if (allTables) {
                            Iterable<PlaceholderType> types = PlaceholderType.Companion.all();
                            // The list is presized from the placeholder types, with 10 as the
                            // fallback capacity.
                            Collection<CharSequence> statements = new ArrayList<>(CollectionUtil.collectionSizeOrDefault(types, 10));
                            for (PlaceholderType type : types) {
                                statements.add(buildSql(type, options));
                            }

                            // All statements are only queued here. They run together in the single
                            // executeBatch call below.
                            for (CharSequence sql : statements) {
                                statement.addBatch(sql.toString());
                            }
                        }

                        // Each text column gets the dialect collation only when the dialect
                        // supports collations. Otherwise the same column is built without it,
                        // using the same length.
                        if (playerTable) {
                            String[] columns = new String[6];
                            String dialect = options.getDialect().getName();
                            // The first column has one form for the dialect matched by name and
                            // another form for every other dialect.
                            columns[0] = dialect.equals(messages[357]) ? messages[356] + messages[358] : messages[356] + messages[359];
                            columns[1] = messages[360] + messages[362] + messages[361];
                            String collation = options.getDialect().getCollation();
                            columns[2] = LOGGER_CONTEXT.supportsCollation(options.getDialect().getName())
                                    ? messages[363] + messages[365] + 16 + ')' + collation + messages[364]
                                    : messages[363] + messages[366] + 16 + ')' + messages[364];
                            collation = options.getDialect().getCollation();
                            columns[3] = LOGGER_CONTEXT.supportsCollation(options.getDialect().getName())
                                    ? messages[367] + messages[369] + 36 + ')' + collation + messages[368]
                                    : messages[367] + messages[370] + 36 + ')' + messages[368];
                            collation = options.getDialect().getCollation();
                            columns[4] = LOGGER_CONTEXT.supportsCollation(options.getDialect().getName())
                                    ? messages[371] + messages[373] + 45 + ')' + collation + messages[372]
                                    : messages[371] + messages[374] + 45 + ')' + messages[372];
                            columns[5] = messages[376] + messages[375] + ')';
                            EncryptedString v = EncryptedString.of(options.createTableSql(PlaceholderType.PLAYERS, columns));
                            statement.addBatch(v.toString());
                        }

                        // Both sync tables need the flag and support for the configured storage
                        // type. If either is missing, neither table is queued.
                        if (syncTables && syncSupported) {
                            String[] columns = new String[5];
                            String dialect = options.getDialect().getName();
                            columns[0] = dialect.equals(messages[379]) ? messages[378] + messages[380] : messages[378] + messages[381];
                            String collation = options.getDialect().getCollation();
                            columns[1] = LOGGER_CONTEXT.supportsCollation(options.getDialect().getName())
                                    ? messages[382] + messages[385] + 32 + ')' + collation + messages[383] + messages[384]
                                    : messages[382] + messages[386] + 32 + ')' + messages[383] + messages[384];
                            collation = options.getDialect().getCollation();
                            columns[2] = LOGGER_CONTEXT.supportsCollation(options.getDialect().getName())
                                    ? messages[387] + messages[390] + 32 + ')' + collation + messages[388] + messages[389]
                                    : messages[387] + messages[391] + 32 + ')' + messages[388] + messages[389];
                            columns[3] = messages[392] + messages[394] + messages[393];
                            columns[4] = messages[396] + messages[395] + ')';
                            EncryptedString v = EncryptedString.of(options.createTableSql(PlaceholderType.SYNC, columns));
                            statement.addBatch(v.toString());

                            String[] queueColumns = new String[5];
                            dialect = options.getDialect().getName();
                            queueColumns[0] = dialect.equals(messages[398]) ? messages[397] + messages[399] : messages[397] + messages[400];
                            queueColumns[1] = messages[401] + messages[402] + options.getDialect().getCharset() + messages[403];
                            collation = options.getDialect().getCollation();
                            queueColumns[2] = LOGGER_CONTEXT.supportsCollation(options.getDialect().getName())
                                    ? messages[404] + messages[407] + 4096 + ')' + collation + messages[405] + messages[406]
                                    : messages[404] + messages[408] + 4096 + ')' + messages[405] + messages[406];
                            queueColumns[3] = messages[409] + messages[411] + messages[410];
                            queueColumns[4] = messages[413] + messages[412] + ')';
                            EncryptedString v1 = EncryptedString.of(options.createTableSql(PlaceholderType.SYNC_QUEUE, queueColumns));
                            statement.addBatch(v1.toString());
                        }

                        // The servers and settings tables are queued on every call, whatever the
                        // three flags say.
                        String[] serverColumns = new String[5];
                        String dialect = options.getDialect().getName();
                        serverColumns[0] = dialect.equals(messages[416]) ? messages[415] + messages[417] : messages[415] + messages[418];
                        String collation = options.getDialect().getCollation();
                        serverColumns[1] = LOGGER_CONTEXT.supportsCollation(options.getDialect().getName())
                                ? messages[419] + messages[422] + 128 + ')' + collation + messages[420] + messages[421]
                                : messages[419] + messages[423] + 128 + ')' + messages[420] + messages[421];
                        collation = options.getDialect().getCollation();
                        serverColumns[2] = LOGGER_CONTEXT.supportsCollation(options.getDialect().getName())
                                ? messages[424] + messages[427] + 128 + ')' + collation + messages[425] + messages[426]
                                : messages[424] + messages[428] + 128 + ')' + messages[425] + messages[426];
                        collation = options.getDialect().getCollation();
                        serverColumns[3] = LOGGER_CONTEXT.supportsCollation(options.getDialect().getName())
                                ? messages[429] + messages[432] + 64 + ')' + collation + messages[430] + messages[431]
                                : messages[429] + messages[433] + 64 + ')' + messages[430] + messages[431];
                        serverColumns[4] = messages[435] + messages[434] + ')';
                        EncryptedString v2 = EncryptedString.of(options.createTableSql(PlaceholderType.SERVERS, serverColumns));
                        statement.addBatch(v2.toString());

                        String[] settingColumns = new String[4];
                        dialect = options.getDialect().getName();
                        settingColumns[0] = dialect.equals(messages[437]) ? messages[436] + messages[438] : messages[436] + messages[439];
                        dialect = options.getDialect().getName();
                        settingColumns[1] = dialect.equals(messages[441])
                                ? messages[440] + messages[442]
                                : messages[440] + messages[443] + 16 + messages[444];
                        dialect = options.getDialect().getName();
                        // This column uses the short form for either of two dialect names. All
                        // others also get the dialect charset.
                        settingColumns[2] = dialect.equals(messages[447]) || dialect.equals(messages[448])
                                ? messages[445] + messages[449] + messages[446]
                                : messages[445] + messages[450] + options.getDialect().getCharset() + messages[451] + messages[446];
                        settingColumns[3] = messages[453] + messages[452] + ')';
                        EncryptedString v3 = EncryptedString.of(options.createTableSql(PlaceholderType.SETTINGS, settingColumns));
                        statement.addBatch(v3.toString());

                        try {
                            // A batch failure goes to handleError and is not rethrown, so both
                            // setup tasks are still scheduled and the timing line is still logged.
                            executeBatch(statement);
                        } catch (Exception error) {
                            handleError((Throwable) error);
                        }

                        // Both tasks receive the statement and connection, which the finally
                        // blocks below close when this method returns.
                        defaultHandler.runTask((Runnable) (new DatabaseTask(statement, connection, this, options, settings, allTables, playerTable, syncTables, start)));
                        // The delayed task also receives tablesChecked, which was computed before
                        // any CREATE statement ran.
                        defaultHandler.runTaskLater((Runnable) (new DatabaseSetupTask(tablesChecked, statement, connection, this, options, settings, allTables, playerTable, syncTables, start)), 200L);

                        try {
                            sqlConnection.flush();
                        } catch (Exception error) {
                            handleError((Throwable) error);
                        }

                        // Clearing the host makes isReady return false until a new host is set.
                        currentHost = null;
                        // Sync support is checked again here instead of reusing syncSupported, and
                        // the record is only saved when sync is also enabled.
                        if (LOGGER_CONTEXT.isSyncSupported(settings.getStorageType()) && settings.isSyncEnabled()) {
                            saveRecord$default(this, sqlConnection, 0L, true, 2, null);
                        }

                        // elapsed time in milliseconds
                        String elapsed = NumberFormats.format((System.nanoTime() - start) / 1000.0 / 1000.0);
                        // With the millisecond conversion, 2,500,000 ns of elapsed time prints as
                        // 2.5.
                        defaultHandler.getLogger().info(messages[454] + elapsed + messages[455]);
                    } catch (Throwable error) {
                        sqlError = error;
                        throw error;
                    } finally {
                        CloseableUtil.closeFinally(sqlConnection, sqlError);
                    }

                } catch (Throwable error) {
                    statementError = error;
                    throw error;
                } finally {
                    ResourceCloser.closeFinally(statement, statementError);
                }

            } catch (Throwable error) {
                connectionError = error;
                throw error;
            } finally {
                ResourceCloser.closeFinally(connection, connectionError);
            }

        }
    }

    public static boolean connect$default(DatabaseProvider provider, int attempts, int mask, Object marker) {
        // Bit 1 means the caller omitted attempts, so exactly one attempt is made.
        if ((mask & 1) != 0) {
            attempts = 1;
        }

        return provider.connect(attempts);
    }
}
