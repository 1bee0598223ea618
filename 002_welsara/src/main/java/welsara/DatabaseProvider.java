package welsara;
import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTransientConnectionException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import welsara.api.Database;

import org.jetbrains.annotations.NotNull;

final class DatabaseProvider extends PluginBase {
    private final ThreadLocal connectionHolder = new ThreadLocal<>();
    private ConnectionPool dataSource;
    private AtomicBoolean connected2 = new AtomicBoolean();
    private final LazyValue cachedStorage = EmptyHandler.lazy((LazyInitializer) new ServiceLookup(this));
    private final LazyValue cachedHelper = EmptyHandler.lazy((LazyInitializer) new ServiceFetcherC(this));
    private QueryRunner batchExecutor;
    private long timestamp;
    private HostRecord currentHost;
    private HostRecord[] entries;
    private AtomicLong counter;
    private boolean closed;
    private final AtomicBoolean errorFlag;
    private boolean connected;
    private byte status;
    private long counter2;
    private long lastCheck;
    private int attempts;
    private String dbName;
    protected static final int DEFAULT_TIMEOUT;
    private static final String GET_CONNECTION_CLASS;
    private static final String DEFAULT_NAME;
    protected static final Logger2 LOGGER_CONTEXT;
    private static String[] messages;

    public final long getLastCheck() {
        return lastCheck;
    }

    public final ThreadLocal getConnectionHolder() {
        return this.connectionHolder;
    }

    public final ResultSet executeQuery(@NotNull PreparedQuery statement) throws SQLException {
        return this.batchExecutor.executeQuery(statement);
    }

    public final void logTimestamp(long val) {
        timestamp = val;
        Config context = getConfig();
        // Debug output for the stored timestamp is only written at log level 10.
        if (context.shouldLog((byte)10)) {
            context.debug(messages[0] + val + messages[1]);
        }
    }

    public final void schedule(@NotNull SqlCallable callback) {
        // Runs the task as the holder bound to the current context, or as the console user when
        // none is bound.
        ConnectionHolder holder = (ConnectionHolder) BaseTask.defaultHandler.getContext().get();
        if (holder == null) holder = plugin.getConsoleUser();
        plugin.runNow((Runnable)new DatabaseTask2(this, holder, callback));
    }

    public static final String getConnectionClassName() {
        return GET_CONNECTION_CLASS;
    }

    public final ServiceHelper getHelper() {
        return (ServiceHelper) cachedHelper.getValue();
    }

    public final void setCounter(long val) {
        counter2 = val;
    }

    public final SqlConnection openSession() {
        return openSession(false);
    }

    public final void setPaused(boolean val) {
        closed = val;
    }

    private final void logDatabaseWarning(DatabaseSettings settings) {
        this.plugin.getLogger().severe(messages[568] + settings.getDatabaseUrl() + messages[569]);
        this.plugin.getLogger().severe(messages[570] + settings.getDatabaseUrl() + messages[571]);
        if (Checks.equalsNullSafe(settings.getDatabaseUrl(), messages[572])) {
            this.plugin.getLogger().severe(messages[573]);
        }
    }

    public static final AtomicBoolean getErrorFlag(DatabaseProvider provider) {
        return provider.errorFlag;
    }

    public final boolean isPoolActive() {
        // Reads the field once so the null check and the closed check see the same pool, even if
        // it is replaced concurrently.
        ConnectionPool pool = this.dataSource;
        return pool != null && (!pool.isClosed() && connected2.get());
    }

    public final ResultSet executeQueryRetry(@NotNull PreparedQuery statement) throws SQLException {
        return this.batchExecutor.executeQueryRetry(statement);
    }

    public final boolean isConnectionError(@NotNull Throwable e) {
        String msg = e.getMessage();
        // A null message is replaced so the substring checks below never receive null.
        if (msg == null)
            msg = messages[167];
        // A connection error is only recognised while the plugin is disabled or already ready.
        return (!plugin.isEnabled() || plugin.isReady())
                && (StringUtil.contains(msg, messages[168], false, 2, null) || StringUtil.contains(msg, messages[169], false, 2, null)
                        || StringUtil.contains(msg, messages[170], false, 2, null)
                        || StringUtil.contains(msg, messages[171], false, 2, null)
                        || StringUtil.contains(msg, messages[172], false, 2, null));
    }

    public final void handleError(@NotNull Throwable e) {
        try {
            Config ctx = (Config) this.plugin.getProvider(Config.class);
            if (e instanceof FileLoadException) {
                String message = e.getMessage();
                Checks.checkNotNull(message);
                this.plugin.getLogger().severe(message);
            } else if (e instanceof MessageException && Checks.equalsNullSafe(ConfigState.current(ctx), Messages2.resolve(ctx, false, true))) {
                return;
            } else {
                // Out-of-memory errors and errors raised while the plugin is disabled only get a
                // raw stack trace. The formatting and config lookups below are skipped.
                if (e instanceof OutOfMemoryError || !plugin.isEnabled()) {
                    e.printStackTrace();
                    return;
                }

                StringWriter stackTrace = new StringWriter();
                e.printStackTrace(new PrintWriter(stackTrace));
                String stackTraceStr = stackTrace.toString();
                if (e instanceof SQLException) {
                    this.plugin.getLogger().severe(messages[72]);
                    String storageType = ctx.getSettings().getStorageTypeRaw();
                    Throwable orgInitCause = plugin.getDefaultConfig().getLoadError();

                    final int timeout = ctx.getSettings().getWriteTimeout();
                    // Warns about write timeouts below 5, which also lowers the exhaustion
                    // threshold checked below.
                    if (timeout < 5)
                        this.plugin.getLogger().warning(messages[73] + timeout + messages[74]);
                    if (e instanceof SQLTransientConnectionException) {
                        ConnectionPool pool = this.getPool();
                        PoolStats stats;
                        int activeConnections;
                        if (pool != null && (stats = pool.getStats()) != null) {
                            activeConnections = stats.getActiveConnections();
                        } else {
                            activeConnections = 0;
                        }
                        // The pool is (nearly) exhausted
                        if (activeConnections >= timeout - 1) {
                            // Settings and pool stats are read again here, so the logged values
                            // may differ from the ones just compared.
                            final int timeout2 = ((Config) this.plugin.getProvider(Config.class)).getSettings().getWriteTimeout();
                            ConnectionPool pool2 = this.getPool();
                            PoolStats stats2;
                            final int poolState;
                            if (pool2 != null && (stats2 = pool2.getStats()) != null) {
                                poolState = stats2.getActiveConnections();
                            } else {
                                poolState = 0;
                            }
                            Database database = Database.get();
                            final int statementCount = ((DatabaseApi) database).getStatementCount();
                            // The failure reasons are lazy, so they are only built when statements
                            // are pending and the list is actually logged.
                            final LazyValue failureReasons = EmptyHandler.lazy((LazyInitializer) new FailureReasons(this));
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
                                                    + CollectionUtil.joinToString((Iterable)failureReasons.getValue(), (CharSequence)messages[83], null
                                                            , null, 0, null, null, 62, null) + ']');
                            }
                        }
                    }
                    // These checks match text anywhere in the rendered stack trace, including
                    // causes, not only the top-level message.
                    if (StringUtil.contains(stackTraceStr, messages[84], false, 2, null)
                            && StringUtil.contains(stackTraceStr, messages[85], false, 2, null)
                            || (StringUtil.contains(stackTraceStr, messages[86], false, 2, null)
                                    && StringUtil.contains(stackTraceStr, messages[87], false, 2, null))
                            || (StringUtil.contains(stackTraceStr, messages[88], false, 2, null)
                                    && StringUtil.contains(stackTraceStr, messages[89], false, 2, null))) {
                        // The compare-and-set lets only the first matching error for this provider
                        // log the warning and run the purge command. Every later match only logs
                        // the severe message.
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
                    // This return skips the final error log, so this case is reported only through
                    // the lines above.
                    if (StringUtil.contains(stackTraceStr, messages[93], false, 2, null)) {
                        this.plugin.getLogger().severe(messages[94]
                                        + this.getConfig().getSettings().getUrl() + messages[95] + this.getConfig().getSettings()
                                                .getDatabaseUrl() + messages[96]);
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
                    else if ((Checks.equalsNullSafe(storageType, messages[101]) || Checks.equalsNullSafe(storageType, messages[102]))
                            && StringUtil.contains(stackTraceStr, messages[103], false, 2, null)) {
                        this.plugin.getLogger().severe(messages[104]);
                    }
                }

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

    public final SqlConnection getCurrentConnection() {
        // Requires that a connection was stored for the calling thread. The null check fails
        // otherwise.
        Object connection = this.connectionHolder.get();
        Checks.checkNotNull(connection);
        return (SqlConnection)connection;
    }

    public final String describe() {
        final HostRecord record = this.currentHost;
        // Falls back to the configured table prefix until a server record has been loaded.
        if (record == null) {
            return this.getConfig().getSettings().getTablePrefix();
        }
        return record.toString();
    }

    /**
     * Applies defaults for omitted arguments from mask bits: 2 sets defaults, 4 sets globals, 8
     * sets locals. Any other bit, including 1, is ignored, so ts is always passed through and
     * marker is never read. For example, mask 6 forces defaults and globals to true and keeps the
     * caller's locals.
     */
    public static void executeBatch$default(DatabaseProvider provider, long ts, boolean defaults, boolean globals, boolean locals,
            int mask, Object marker) throws IOException, SQLException {
        if ((mask & 2) != 0) {
            defaults = true;
        }
        if ((mask & 4) != 0) {
            globals = true;
        }
        if ((mask & 8) != 0) {
            locals = true;
        }
        provider.executeBatch(ts, defaults, globals, locals);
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

    public final ConnectionPool getPool() {
        return dataSource;
    }

    public final void setServerName(@NotNull String s) {
        dbName = s;
    }

    public final void loadRecords(@NotNull SqlConnection context, boolean logging, boolean force) {
        try {
            // Reloads at most once every 3000 ms unless force is set. The stamp is only written at
            // the end of a complete pass, so a pass that throws or takes the high-id branch is
            // retried on the next call.
            if (System.currentTimeMillis() - this.counter.get() < 3000L && !force)
                return;
            final ArrayList rows = new ArrayList<>();
            DatabaseSettings con = this.getConfig().getSettings();
            boolean serverExists = false;
            PlaceholderType serversTable = PlaceholderType.SERVERS;
            Closeable selectServer = (Closeable) context.prepare(EncryptedString.finish(EncryptedString.of(messages[154] + serversTable)));
            Throwable selectError = null;
            try {
                PreparedQuery query = (PreparedQuery) selectServer;
                AutoCloseable results = (AutoCloseable) this.executeQueryRetry(query);
                Throwable resultsError = null;
                try {
                    final ResultSet rs = (ResultSet) results;
                    while (rs.next()) {
                        final HostRecord server = new HostRecord(rs.getLong(messages[155]), rs.getString(messages[156]), rs.getString(messages[157]));
                        rows.add(server);

                        // check if server record exists
                        if (!serverExists && Checks.equalsNullSafe(server.getName(), con.getServerName())) {
                            serverExists = true;
                            this.currentHost = server;

                            // Server ids are close to the 16-bit limit
                            if (server.getId() >= 65000) {
                                final long id = server.getId();
                                this.plugin.getLogger().severe(messages[158] + id + messages[159]);
                                StatementRunner.run(context.prepare(
                                        EncryptedString.finish(EncryptedString.of(messages[160] + PlaceholderType.SERVERS))));
                                this.executeBatch(System.nanoTime(), false, false, true);
                                // Sets the servers sequence using the upper bound 65535.
                                SqlConnection.resetSequence(context, ConnectionType.SERVERS, null, 65535L, 2, null);
                                this.plugin.runTaskLaterAsync((Runnable) new RecoveryTask(this),
                                        this.getConfig().getSettings().getIdleTimeout() * 3);
                                return;
                            }
                        }
                    }
                } catch (Throwable t) {
                    resultsError = t;
                    throw t;
                } finally {
                    AutoCloseableHelper.closeFinally(results, resultsError);
                }
            } catch (Throwable t) {
                selectError = t;
                throw t;
            } finally {
                CloseableHelper.closeFinally(selectServer, selectError);
            }
            // The entries array is replaced in one assignment after all rows are read, so readers
            // see either the old set or the full new one.
            this.entries = (HostRecord[]) ((Collection) rows).toArray(new HostRecord[0]);
            final HostRecord record = currentHost;
            if (logging && record != null) {
                String identifier = record.getIdentifier();
                Checks.checkNotNull(identifier);
                this.getConfig().debug(messages[162] + identifier);
                String machineId = String.valueOf(record.getId());
                if (record.isFlagged()) {
                    machineId = machineId + messages[163];
                }
                String name = record.getName();
                Checks.checkNotNull(name);
                this.getConfig().debug(messages[164] + name + messages[165] + machineId + '>');
            }
            counter.set(System.currentTimeMillis());
        } catch (Throwable undeclared$) {
            // Rethrows checked exceptions from the query unchanged, even though the method
            // declares none.
            throw rethrow$(undeclared$);
        }
    }

    public final CharSequence buildSql(@NotNull PlaceholderType type, @NotNull Options options) {
        String triggerRules = messages[196];
        String withTrigger = messages[197];
        // Only the EXTENDED type replaces the default trigger clause. BASIC keeps the default
        // trigger rules, and every other type builds them from three columns.
        if (type == PlaceholderType.EXTENDED) {
            withTrigger = messages[198] + messages[200] + messages[199];
        }
        if (type != PlaceholderType.BASIC) {
            StringBuilder builder = new StringBuilder();
            String charset = options.getDialect().getCharsetClause();
            // The dialect's charset clause is only inserted when the dialect name matches.
            // Otherwise the same column is built without it.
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

        // The slots are positional, and createTable receives all 18 of them. Keep the indices when
        // adding or reordering columns.
        final String[] statements = new String[18];
        String dialectName = options.getDialect().getName();
        // The first statement depends only on an exact dialect-name match, not on the charset
        // check used for the other columns.
        statements[0] = dialectName.equals(messages[220]) ? messages[219] + messages[221] : messages[219] + messages[222];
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
        String sizeSuffix = messages[251] + UnsignedByte.asString((byte)-1);
        String dialectName2 = options.getDialect().getName();
        // These two dialects get a fixed type. All others take the dialect's type argument, and
        // all of them share the same size suffix.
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
        return EncryptedString.finish(options.createTable(type, statements));
    }
}
