/*
 * Copies ban records from another database, reached through the given JDBC connection, into the
 * plugin's own DatabaseSession. Rows from a first query become bans keyed by a resolved player
 * UUID. Each is inserted only when no punishment exists yet for that UUID, and every resolved
 * player is also saved through SavePlayerTask. Only on the first run, rows from a second query
 * become bans that carry an IP and no UUID, and these go to recordPunishment together with the
 * shared update and insert counters. Each statement and result set is closed through closeFinally,
 * nested so inner resources close before outer ones.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.Unit;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class DatabaseImporter extends AbstractUuidTask {
    private static String[] strings15;

    static {
        initStrings();
    }

    @Override
    public boolean matchesName(@NotNull String name) {
        // Accepts every name the parent accepts, plus one extra name compared with case ignored,
        // so for example "ABC" and "abc" both match it.
        return super.matchesName(name) || StringsKt.equals(name, strings15[0], true);
    }

    @Override
    public void process(
        @NotNull String username,
        @NotNull Connection connection,
        @NotNull DatabaseSession database,
        boolean firstRun
    ) throws IOException, SQLException {
        // The outer try holds the first statement open across both phases, so it is closed only
        // after the first-run import has finished or failed.
        PreparedStatement statement = connection.prepareStatement(strings15[1]);
        AutoCloseable autoCloseable = (AutoCloseable) statement;
        Throwable throwable = (Throwable) null;

        try {
            // execute returns true only when the first result is a result set. When it is false
            // the row loop is skipped, but the first-run step below still runs.
            if (statement.execute()) {
                ResultSet results1 = statement.getResultSet();
                AutoCloseable resultsCloseable = (AutoCloseable) results1;
                Throwable resultsThrowable = (Throwable) null;

                try {
                    while (results1.next()) {
                        String name = results1.getString(strings15[3]);
                        String executorName = results1.getString(strings15[4]);
                        String reason = results1.getString(strings15[5]);
                        // Source timestamps are read as seconds and converted to milliseconds; for
                        // example 1,600,000,000 becomes 1,600,000,000,000.
                        long start = results1.getLong(strings15[6]) * 1000L;
                        long end = results1.getLong(strings15[7]) * 1000L;
                        // The UUID may come back null, which is why the save step below checks it
                        // before using it.
                        String uuid = resolveUuid(name);
                        PunishmentType2 type = PunishmentType2.BAN;
                        Punishment punishment = new Punishment(
                                type,
                                uuid,
                                null,
                                (CharSequence) reason,
                                resolveUuid(executorName),
                                executorName,
                                strings15[9],
                                null,
                                start,
                                end,
                                (byte) -1,
                                false,
                                false,
                                true,
                                0L,
                                16384,
                                null
                        );
                        // A mask of 62 (binary 111110) marks the five arguments after the UUID as
                        // defaulted, so the passed null and false values are placeholders and the
                        // lookup is by UUID alone. Existing records are never overwritten; a
                        // duplicate is only logged together with the player name.
                        if (DatabaseSession.findPunishment$default(database, uuid, null, null, null, false, false, 62, null) == null) {
                            database.insert(punishment);
                            getUpdateCount().incrementAndGet();
                        } else {
                            getLogger2().warning(strings15[10] + name);
                        }

                        // Runs synchronously on this thread, and also for players whose ban was
                        // skipped as a duplicate, so their name and UUID are still saved.
                        if (uuid != null) {
                            PluginHost container = getContainer();
                            new SavePlayerTask(container, name, uuid, strings15[12]).run();
                        }
                    }

                    Unit unit = Unit.INSTANCE;
                } catch (Throwable caught) {
                    resultsThrowable = caught;
                    throw caught;
                } finally {
                    AutoCloseableKt.closeFinally(resultsCloseable, resultsThrowable);
                }
            }

            // The IP-ban import runs only when firstRun is true, so later runs import just the
            // player bans.
            if (firstRun) {
                getLogger2().info(strings15[13]);
                PreparedStatement statement2 = connection.prepareStatement(strings15[14]);
                AutoCloseable statement2Closeable = (AutoCloseable) statement2;
                Throwable statement2Throwable = (Throwable) null;

                try {
                    if (statement2.execute()) {
                        ResultSet results2 = statement2.getResultSet();
                        AutoCloseable results2Closeable = (AutoCloseable) results2;
                        Throwable results2Throwable = (Throwable) null;

                        try {
                            while (results2.next()) {
                                String ip = results2.getString(strings15[16]);
                                String executorName = results2.getString(strings15[17]);
                                String reason = results2.getString(strings15[18]);
                                long start = results2.getLong(strings15[19]) * 1000L;
                                // The end time is read raw here and converted to milliseconds
                                // inside the constructor call below, matching the start time.
                                long end = results2.getLong(strings15[20]);
                                Punishment ban = new Punishment(
                                        PunishmentType2.BAN,
                                        null,
                                        ip,
                                        (CharSequence) reason,
                                        resolveUuid(executorName),
                                        executorName,
                                        strings15[21],
                                        null,
                                        start,
                                        end * 1000L,
                                        (byte) -1,
                                        false,
                                        true,
                                        true,
                                        0L,
                                        16384,
                                        null
                                );
                                // The insert decision and the counting for these bans are left to
                                // recordPunishment, which receives both counters.
                                recordPunishment(database, ban, getUpdateCount(), getInsertCount());
                            }

                            Unit unit = Unit.INSTANCE;
                        } catch (Throwable caught) {
                            results2Throwable = caught;
                            throw caught;
                        } finally {
                            AutoCloseableKt.closeFinally(results2Closeable, results2Throwable);
                        }
                    }

                    Unit unit = Unit.INSTANCE;
                } catch (Throwable caught) {
                    statement2Throwable = caught;
                    throw caught;
                } finally {
                    AutoCloseableKt.closeFinally(statement2Closeable, statement2Throwable);
                }
            }

            Unit unit = Unit.INSTANCE;
        } catch (Throwable caught) {
            throwable = caught;
            throw caught;
        } finally {
            // closeFinally closes the statement. When a throwable was caught, a failure while
            // closing is attached to it rather than replacing it.
            AutoCloseableKt.closeFinally(autoCloseable, throwable);
        }

    }

    /**
     * Passes a fixed name from the string table to AbstractUuidTask.
     */
    public DatabaseImporter(@NotNull PluginHost container) {
        super(
                container,
                strings15[22]
        );
    }

    /**
     * Filled once from the static initializer before any instance exists. The reads above use
     * indices into this table, so reordering its entries changes which column or message each read
     * gets.
     */
    private static final void initStrings() {
        strings15 = new String[] {
                StringDecoder.a("", -1366200346),
                StringDecoder.a("", -304023649),
                StringDecoder.a("", -1640812841),
                StringDecoder.a("", -150714731),
                StringDecoder.a("", 706147454),
                StringDecoder.a("", 1731058229),
                StringDecoder.a("", -1890298487),
                StringDecoder.a("", -1789564426),
                StringDecoder.a("", -106278634),
                StringDecoder.a("", 1094769494),
                StringDecoder.a("", -2102856306),
                StringDecoder.a("", 1529096390),
                StringDecoder.a("", 1960173085),
                StringDecoder.a("", -2117485074),
                StringDecoder.a("", -555053350),
                StringDecoder.a("", 1652127134),
                StringDecoder.a("", -367244251),
                StringDecoder.a("", 349133031),
                StringDecoder.a("", -262043892),
                StringDecoder.a("", 947210011),
                StringDecoder.a("", -861616705),
                StringDecoder.a("", -1212729692),
                StringDecoder.a("", -1743067973)
        };
    }

}
