package welsara;
import java.io.IOException;
import java.sql.Driver;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

final class SqlDatabase extends AbstractDatabase {

    private QueryRunner batchExecutor;
    private long timestamp;
    private HostRecord[] entries;
    private AtomicLong counter;
    private int attempts;
    protected static DatabaseDefaults defaults;
    private static String[] messages;

    public final String describeTable(@NotNull CommandSender2 sender) {

        String s;
        // Modes 0, 1 and 2 are the only ones handled. Any other mode fails.
        switch (plugin.getMode()) {
        case 0:

            s = null;
            break;
        case 2:
        case 1:

            s = sender.getName();
            break;
        default:
            Unreachable.fail();
            throw null;
        }
        return s;
    }

    public final UnsupportedResultSet execute(@NotNull Query query) {

        this.batchExecutor.submit(query);
        return UnsupportedResultSetHolder.getInstance();
    }

    private final void updateSchema(SqlConnection connection, Statement statement) throws SQLException {

        // migrate columns whose stored name was derived from the default locale
        ColumnType[] columns = ColumnType.all();

        for (ColumnType column : columns) {

            String name = column.getColumnName(Locale.getDefault());
            String column2 = ColumnType.getColumnName$default(column, null, 1, null);

            // A column is renamed only when its locale-derived name differs from the default name,
            // the default-named column is absent and the old one exists, so running this again
            // changes nothing.
            if (!Preconditions.equalsNullSafe(name, column2)) {
                if (!SqlConnection.hasColumn$default(connection, column2, null, 2, null)) {
                    if (SqlConnection.hasColumn$default(connection, name, null, 2, null)) {

                        StringBuilder arr = new StringBuilder();
                        arr.append(messages[62]).append(name).append(messages[63]).append(column2).append('\"');

                        this.plugin.getLogger().info(arr.toString());
                        statement.execute(messages[64] + name + messages[65] + column2);
                    }
                }
            }
        }
    }

    static void runTimed$default(SqlDatabase database, String text, long startNanos, int mask, Object unused)
            throws IOException, SQLException {
        // Bit 2 set means no start time was given, so timing starts here.
        if ((mask & 2) != 0) {
            startNanos = System.nanoTime();
        }
        database.runTimed(text, startNanos);
    }

    public static final void executeStatements(SqlDatabase database, String[] each, Statement statement,
            ColumnType column, String name) throws SQLException {
        database.alterColumns(each, statement, column, name);
    }

    /**
     * Bit 2 of the mask defaults id to 0 and bit 4 defaults force to false. The connection is
     * always passed through.
     */
    public static void syncEntries$default(SqlDatabase database, SqlConnection connection, long id, boolean force,
            int mask, Object unused) {
        if ((mask & 2) != 0) {
            id = 0L;
        }
        if ((mask & 4) != 0) {
            force = false;
        }
        database.syncEntries(connection, id, force);
    }

    public static Driver loadDriver$default(SqlDatabase database, DriverType type, boolean register, int mask,
            Object unused) {
        if ((mask & 2) != 0) {
            register = true;
        }
        return database.loadDriver(type, register);
    }

    public static void loadRecords$default(SqlDatabase database, SqlConnection connection, boolean first,
            boolean second, int mask, Object unused) {
        // Only the second flag has a default (false). The first flag is always taken as passed.
        if ((mask & 4) != 0) {
            second = false;
        }
        database.loadRecords(connection, first, second);
    }

    /**
     * Linear search by port that returns the first matching record. The error is logged before any
     * reload.
     */
    public final HostRecord findEntry(@NotNull SqlConnection e, long port, boolean retry) {
        try {
            HostRecord[] arr$ = this.entries;
            int size = arr$.length;
            for (int i = 0; i < size; i++) {

                HostRecord next = arr$[i];

                if (next.getPort() == port) {
                    return next;
                }
            }
            throw new NoSuchElementException(messages[71]);
        } catch (NoSuchElementException ex) {
            Config2.handleError$default(getConnection2(), ex, 0, 2, (Object) null);
            // A missed port triggers one reload of the records and one more search; the recursive
            // call passes false, so a second miss returns null instead of looping.
            if (retry) {
                loadRecords$default(this, e, false, false, 4, (Object) null);
                return findEntry(e, port, false);
            }
            return null;
        }
    }

}
