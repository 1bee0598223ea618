/*
 * Imports rows from two fixed SQL queries into the plugin's store through importEntry. process
 * runs the first query and imports each row, logging and reporting any row that fails so the
 * remaining rows still load. When hasPlayerColumn is true it then runs a second query, passing
 * null in the slot the first pass fills from strings[2] and filling one extra slot instead. Every
 * statement and result set is closed through closeFinally, whether its block ends normally or by a
 * throw.
 */
package welsara;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class SqlDataImporter extends AbstractUuidTask {
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public void process(final @NotNull String playerName,
                        final @NotNull Connection connection,
                        final @NotNull DatabaseSession database,
                        final boolean hasPlayerColumn) throws IOException, SQLException {
        AutoCloseable playerLookup = (AutoCloseable) connection.prepareStatement(strings[0]);
        Throwable lookupError = (Throwable) null;
        try {
            PreparedStatement statement = (PreparedStatement) playerLookup;
            // execute returns true only when the statement produced a result set; otherwise
            // nothing is imported from this query.
            if (statement.execute()) {
                Intrinsics.checkNotNullExpressionValue(statement, strings[1]);
                ResultSet resultSet = statement.getResultSet();
                AutoCloseable results = (AutoCloseable) resultSet;
                Throwable resultError = (Throwable) null;
                try {
                    while (resultSet.next()) {
                        ResultSet row = resultSet;
                        try {
                            // Mask 960 sets bits 6 to 9, so the last four slots passed as null
                            // take importEntry's defaults.
                            AbstractUuidTask.importEntry(this, database, row.getString(strings[2]), row.getString(strings[3]),
                                    row.getLong(strings[4]), row.getLong(strings[5]), row.getString(strings[6]),
                                    null, null, null, null, 960, null);
                        } catch (Exception e) {
                            // A failing row is logged with its value at strings[8] and passed to
                            // handleError, and the loop then continues with the next row.
                            this.getLogger2().warning(strings[7] + row.getString(strings[8]) + strings[9]);
                            this.getDatabase().handleError((Throwable) e);
                        }
                    }

                    Unit unit = Unit.INSTANCE;
                } catch (Throwable error) {
                    resultError = error;
                    throw error;
                } finally {
                    // closeFinally closes the result set; if an error is already being thrown, a
                    // close failure is added to it as suppressed instead of replacing it.
                    AutoCloseableKt.closeFinally(results, resultError);
                }
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable error) {
            lookupError = error;
            throw error;
        } finally {
            AutoCloseableKt.closeFinally(playerLookup, lookupError);
        }
        // The second pass starts only after the first statement has been closed, and only when
        // hasPlayerColumn is true.
        if (hasPlayerColumn) {
            AutoCloseable playersIPLookup = (AutoCloseable) connection.prepareStatement(strings[10]);
            Throwable ipLookupError = (Throwable) null;
            try {
                PreparedStatement statement = (PreparedStatement) playersIPLookup;
                if (statement.execute()) {
                    Intrinsics.checkNotNullExpressionValue(statement, strings[11]);
                    ResultSet resultSet = statement.getResultSet();
                    AutoCloseable results = (AutoCloseable) resultSet;
                    Throwable resultError = (Throwable) null;
                    try {
                        while (resultSet.next()) {
                            ResultSet row = resultSet;
                            // This pass has no per-row catch, so an exception ends the pass and
                            // propagates once both resources are closed. Mask 704 is 960 without
                            // bit 8, because that slot now carries the column at strings[16].
                            AbstractUuidTask.importEntry(this, database, null, row.getString(strings[12]),
                                    row.getLong(strings[13]), row.getLong(strings[14]), row.getString(strings[15]),
                                    null, null, row.getString(strings[16]), null, 704, null);
                        }
                        Unit unit = Unit.INSTANCE;
                    } catch (Throwable error) {
                        resultError = error;
                        throw error;
                    } finally {
                        AutoCloseableKt.closeFinally(results, resultError);
                    }
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable error) {
                ipLookupError = error;
                throw error;
            } finally {
                AutoCloseableKt.closeFinally(playersIPLookup, ipLookupError);
            }
        }
    }

    public SqlDataImporter(@NotNull PluginHost plugin) {
        // Passes the name at strings[17] to the base task.
        super(plugin, strings[17]);
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 159560694), StringDecoder.decode("", 1428343254),
                StringDecoder.decode("", -1139096508), StringDecoder.decode("", 801741110),
                StringDecoder.decode("", -1239048888), StringDecoder.decode("", -758690979),
                StringDecoder.decode("", 1324706612), StringDecoder.decode("", -1751967404),
                StringDecoder.decode("", 688835066), StringDecoder.decode("", 1910177475),
                StringDecoder.decode("", -337612920), StringDecoder.decode("", -1900597346),
                StringDecoder.decode("", 1477010885), StringDecoder.decode("", 1258264228),
                StringDecoder.decode("", 2067180054), StringDecoder.decode("", 180388524),
                StringDecoder.decode("", 1709169099), StringDecoder.decode("", -1980355248)};
    }
}
