/*
 * Prepares database tables in two phases when run. The first phase works on the raw JDBC
 * connection: for supported storage types it checks a per-table value and may issue a per-table
 * statement. Then, when autoCommit is false and the schema version is at most 674, it reads a
 * version string through a session and runs a statement batch for each table. The second phase
 * opens a session and ensures two columns exist. Each session is stored in the database's
 * connection holder while it is open and removed afterwards. Failures go to the database's error
 * handler or are logged, so a failing first phase does not stop the second.
 */
package welsara;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

final class DatabaseSetupTask implements Runnable {
    protected final boolean autoCommit;
    protected final Statement statement;
    protected final Connection connection;
    protected final SqlDatabase database;
    protected final Options options;
    protected final Config context;
    protected final boolean ignoreErrors;
    protected final boolean verbose;
    protected final boolean migrate;
    protected final long lifetime;
    private static String[] strings;

    static {
        // The string table must be filled before run, which reads entries 1 to 32.
        initStrings();
    }

    @Override
    public final void run() {
        try {
            SqlDatabase database = this.database;
            boolean autoCommit = this.autoCommit;
            try {
                // A null connection skips the whole first phase, and the column phase still runs.
                Connection connection = database.getJdbcConnection();
                if (connection != null) {
                    AutoCloseable closeable = (AutoCloseable) connection;
                    Throwable error = null;
                    try {
                        Connection openConnection = (Connection) closeable;
                        // Returning here leaves run entirely, so a closed connection also skips
                        // the column phase below.
                        if (openConnection.isClosed()) {
                            return;
                        }
                        AutoCloseable statementCloseable = (AutoCloseable) openConnection.createStatement();
                        Throwable statementError = null;
                        try {
                            Statement statement = (Statement) statementCloseable;
                            // Only storage types accepted by the shared logger context get the
                            // per-table check.
                            if (SqlDatabase.LOGGER_CONTEXT.isSupported(database.getConfigManager().getConfig().getStorageTypeRaw())) {
                                for (ColumnType table : ColumnType.all()) {
                                    // The storage type is compared again for every table; only one
                                    // specific type runs the query.
                                    if (Intrinsics.areEqual((Object) database.getConfigManager().getConfig().getStorageTypeRaw(), (Object) strings[1])) {
                                        // The table's string form is closed with a single quote,
                                        // so the query ends in a quoted literal naming the table.
                                        ResultSet set = statement.executeQuery(strings[2] + table + '\'');
                                        if (set.next()) {
                                            String value = set.getString(strings[3]);
                                            ConfigManager core = database.getConfigManager();
                                            // The debug line is built only when level 100 is
                                            // enabled, so no strings are joined otherwise.
                                            if (core.isLevelEnabled((byte) 100)) {
                                                core.log((Object) (strings[4] + table + strings[5] + value));
                                            }
                                            if (Intrinsics.areEqual((Object) value, (Object) strings[6])) {
                                                String message = strings[7] + table + strings[8];
                                                database.plugin.getLogger().info(message);
                                                // An SQLException from this per-table statement is
                                                // swallowed, so the loop moves on to the next table.
                                                try {
                                                    statement.execute(strings[9] + table + strings[10]);
                                                } catch (SQLException ignored) {}
                                            }
                                        }
                                    }
                                }
                            }
                            if (!autoCommit) {
                                // The threshold is inclusive: schema version 674 runs the
                                // migration batch, and 675 skips it.
                                if (database.getSchemaVersion() <= 674) {
                                    // This default is kept unless the session query below returns
                                    // a value.
                                    String version = strings[12];
                                    if (SqlDatabase.LOGGER_CONTEXT.isSupported(database.getConfigManager().getConfig().getStorageTypeRaw())) {
                                        try {
                                            try {
                                                DatabaseSession session = database.openSession(false);
                                                // The session is published in the holder so that
                                                // code called on this thread can find it; the
                                                // finally block below removes it even when the query
                                                // fails.
                                                database.getConnectionHolder().set(session);
                                                Closeable sessionCloseable = (Closeable) session;
                                                Throwable sessionError = null;
                                                try {
                                                    DatabaseSession openSession = (DatabaseSession) sessionCloseable;
                                                    ResultSet set = ResultSetQueries.query(openSession.prepare((CharSequence) strings[13]));
                                                    String found;
                                                    if (set.next()) {
                                                        String column;
                                                        try {
                                                            // A failure reading column 1 is handled like a
                                                            // missing row, so the default from entry 14 applies.
                                                            column = set.getString(1);
                                                        } catch (SQLException e) {
                                                            column = null;
                                                        }
                                                        found = column;
                                                    } else {
                                                        found = null;
                                                    }
                                                    String result = found;
                                                    // A null result becomes the fallback string, so
                                                    // version is never null after the query completes.
                                                    if (result == null) {
                                                        result = strings[14];
                                                    }
                                                    version = result;
                                                } catch (Throwable e) {
                                                    sessionError = e;
                                                    throw e;
                                                } finally {
                                                    CloseableKt.closeFinally(sessionCloseable, sessionError);
                                                }
                                            } catch (SQLException e) {
                                                // Connection errors are swallowed and version keeps
                                                // its earlier default; any other SQLException
                                                // propagates.
                                                if (!database.isConnectionError((Throwable) e)) {
                                                    throw (Throwable) e;
                                                }
                                            } finally {
                                                database.getConnectionHolder().remove();
                                            }
                                        } catch (SQLException e) {
                                            throw e;
                                        }
                                    }
                                    String[] statements = {strings[15], strings[16], strings[17], strings[18], strings[19], strings[20], strings[21], strings[22], strings[23]};
                                    String[] firstTableStatements = {strings[24], strings[25], strings[26]};
                                    try {
                                        // Enabled tables get all nine statements; when the PLAYERS
                                        // table is disabled it still gets the three-statement set,
                                        // and other disabled tables get none.
                                        for (ColumnType table : ColumnType.all()) {
                                            if (table.isEnabled()) {
                                                SqlDatabase.executeStatements(database, statements, statement, table, version);
                                            } else if (table == ColumnType.PLAYERS) {
                                                SqlDatabase.executeStatements(database, firstTableStatements, statement, table, version);
                                            }
                                        }
                                    } catch (SQLException e) {
                                        // An SQLException ends the loop, so the remaining tables
                                        // are not processed, and the error is logged rather than
                                        // rethrown.
                                        ConfigManager.logError(database.getConfigManager(), e, 0, 2, null);
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            statementError = e;
                            throw e;
                        } finally {
                            // The statement is closed before the connection; when the body already
                            // failed, that failure stays the one that propagates.
                            AutoCloseableKt.closeFinally(statementCloseable, statementError);
                        }
                    } catch (Throwable e) {
                        error = e;
                        throw e;
                    } finally {
                        AutoCloseableKt.closeFinally(closeable, error);
                    }
                }
            } catch (Exception e) {
                // A failure anywhere in the first phase is handed to the error handler, and
                // execution continues into the column phase.
                database.handleError((Throwable) e);
            }
            try {
                try {
                    if (false) {
                        throw (SQLException) null;
                    }
                    // This session is opened whether or not the first phase succeeded.
                    DatabaseSession session = database.openSession(false);
                    database.getConnectionHolder().set(session);
                    Closeable closeable = (Closeable) session;
                    Throwable error = null;
                    try {
                        DatabaseSession openSession = (DatabaseSession) closeable;
                        // Both column checks run in one session, and the session is closed
                        // afterwards.
                        openSession.ensureColumn(strings[27], strings[28], strings[29], false);
                        openSession.ensureColumn(strings[30], strings[31], strings[32], false);
                    } catch (Throwable e) {
                        error = e;
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(closeable, error);
                    }
                } catch (SQLException e) {
                    // As in the first phase, only connection errors are ignored; other
                    // SQLExceptions reach the handler below.
                    if (!database.isConnectionError((Throwable) e)) {
                        throw (Throwable) e;
                    }
                } finally {
                    database.getConnectionHolder().remove();
                }
            } catch (Throwable e) {
                database.handleError(e);
            }
        } catch (Throwable thrown) {
            // run cannot declare checked exceptions, so any throwable that escapes the handlers is
            // rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    DatabaseSetupTask(boolean autoCommit, Statement statement, Connection connection, SqlDatabase database, Options options, Config context, boolean ignoreErrors, boolean verbose, boolean migrate, long lifetime) {
        this.autoCommit = autoCommit;
        this.statement = statement;
        this.connection = connection;
        this.database = database;
        this.options = options;
        this.context = context;
        this.ignoreErrors = ignoreErrors;
        this.verbose = verbose;
        this.migrate = migrate;
        this.lifetime = lifetime;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -635635823), StringDecoder.decode("", -558351919),
                StringDecoder.decode("", 342531547), StringDecoder.decode("", 1010806173),
                StringDecoder.decode("", -981167458),
                StringDecoder.decode("", 1375976793),
                StringDecoder.decode("", -382743049),
                StringDecoder.decode("", 1367455923),
                StringDecoder.decode("", -1588779178),
                StringDecoder.decode("", 1507776034),
                StringDecoder.decode("", 682048374),
                StringDecoder.decode("", -2002547789), StringDecoder.decode("", -634912565),
                StringDecoder.decode("", 87832843), StringDecoder.decode("", 2047272935), StringDecoder.decode("", -447029431),
                StringDecoder.decode("", -1975248408), StringDecoder.decode("", -942029614), StringDecoder.decode("", 1969270077),
                StringDecoder.decode("", 1393670681),
                StringDecoder.decode("", 97428134), StringDecoder.decode("", -559861626),
                StringDecoder.decode("", -370467452),
                StringDecoder.decode("", 222033419), StringDecoder.decode("", -1656791226),
                StringDecoder.decode("", -487255339), StringDecoder.decode("", 905626844),
                StringDecoder.decode("", -597905921),
                StringDecoder.decode("", 918986097), StringDecoder.decode("", -1424340621),
                StringDecoder.decode("", 1336980165),
                StringDecoder.decode("", -203572023), StringDecoder.decode("", 520981507)};
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
