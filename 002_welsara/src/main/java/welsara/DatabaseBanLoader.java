/*
 * Reads ban rows from a source database over the given Connection and copies them into this
 * plugin's punishment store. process first runs a player-ban query, turning each row into a BAN
 * Punishment keyed by the banned player's UUID. It inserts that punishment only when none exists
 * yet for the UUID, and records the player's name through SavePlayerTask. When
 * shouldImportPunishments is true, a second query reads IP bans, turns each stored address into
 * text and hands it to importPunishment with the shared counters. Each statement and result set is
 * closed by closeFinally, which keeps the first thrown error as the primary one. matchesName
 * accepts whatever the superclass accepts plus three extra names.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.collections.ArraysKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public final class DatabaseBanLoader extends AbstractUuidTask {
    private static String[] strings;

    public DatabaseBanLoader(@NotNull PluginHost pluginHost) {
        super(pluginHost, strings[33]);
    }

    @Override
    public void process(@NotNull String tableName, @NotNull Connection connection, @NotNull DatabaseSession database2, boolean shouldImportPunishments) throws IOException, SQLException {
        // True when the table name contains the character '7'. It only decides how the second
        // query reads addresses: as raw bytes when true, or as a packed long when false.
        var minecraft = StringsKt.contains((CharSequence) tableName, '7', false);
        PreparedStatement preparedStatement = connection.prepareStatement(strings[7]);
        Throwable statementError = null;
        try {
            // execute returns true only when the statement produced a result set. When it returns
            // false the player-ban loop is skipped, but the IP section below still runs.
            if (preparedStatement.execute()) {
                Intrinsics.checkNotNullExpressionValue(preparedStatement, strings[8]);
                ResultSet resultSet = preparedStatement.getResultSet();
                Throwable resultError = null;
                try {
                    while (resultSet.next()) {
                        String string = resultSet.getString(strings[9]);
                        UUID uuid = UuidBytes.toUuid(resultSet.getBytes(strings[10]));
                        String string3 = resultSet.getString(strings[11]);
                        UUID bannedByUuid = UuidBytes.toUuid(resultSet.getBytes(strings[12]));
                        // The source stores times in seconds, so both values are scaled to
                        // milliseconds; for example 90 becomes 90000.
                        long l = resultSet.getLong(strings[13]) * 1000L;
                        long l2 = resultSet.getLong(strings[14]) * 1000L;
                        String string2 = uuid.toString();
                        // The banner's name is looked up from bannedByUuid for every row, and both
                        // the name and the UUID string go into the Punishment.
                        String string4 = getNameByUuid(bannedByUuid);
                        PunishmentType2 punishmentType2 = PunishmentType2.BAN;
                        Intrinsics.checkNotNullExpressionValue(string3, strings[15]);
                        // Player bans fill the second argument with the UUID string and leave the
                        // third null; the IP rows below do the reverse and pass true instead of
                        // false as the thirteenth argument.
                        Punishment punishment = new Punishment(punishmentType2, string2, null, string3, bannedByUuid.toString(), string4, strings[16], null, l, l2, (byte) -1, false, false, true, 0L, 16384, null);
                        // The lookup is by UUID only, so any existing punishment for that player
                        // makes the row be skipped with a warning. A rerun therefore adds no
                        // duplicates, and the update count grows only on a real insert.
                        if (DatabaseSession.findPunishment$default(database2, string2, null, null, null, false, false, 62, null) == null) {
                            database2.insert(punishment);
                            this.getUpdateCount().incrementAndGet();
                        } else {
                            this.getLogger2().warning(strings[17] + string2);
                        }
                        // SavePlayerTask is run directly on this thread for every row, including
                        // rows skipped as duplicates, so the name and UUID are recorded either
                        // way.
                        PluginHost container = this.getContainer();
                        Intrinsics.checkNotNullExpressionValue(string, strings[18]);
                        new SavePlayerTask(container, string, string2, strings[19]).run();
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    resultError = throwable;
                    // The error is kept before rethrowing so that closeFinally can attach any
                    // failure from close to it instead of hiding it.
                    throw throwable;
                } finally {
                    AutoCloseableKt.closeFinally(resultSet, resultError);
                }
            }
            // IP bans are read only on request; player bans above are always processed.
            if (shouldImportPunishments) {
                this.getLogger2().info(strings[20]);
                PreparedStatement preparedStatement2 = connection.prepareStatement(strings[21]);
                Throwable statementError2 = null;
                try {
                    if (preparedStatement2.execute()) {
                        Intrinsics.checkNotNullExpressionValue(preparedStatement2, strings[22]);
                        ResultSet resultSet = preparedStatement2.getResultSet();
                        Throwable resultError = null;
                        try {
                            while (resultSet.next()) {
                                String string;
                                if (minecraft) {
                                    // address stored as raw bytes
                                    byte[] byArray = resultSet.getBytes(strings[23]);
                                    // getByAddress takes a 4-byte or 16-byte array, giving IPv4 or
                                    // IPv6 text. Any other length throws UnknownHostException,
                                    // which leaves process as an IOException.
                                    string = InetAddress.getByAddress(byArray).getHostAddress().toString();
                                } else {
                                    // IPv4 address packed into a long
                                    long l = resultSet.getLong(strings[24]);
                                    StringBuilder stringBuilder = new StringBuilder();
                                    StringBuilder stringBuilder2 = stringBuilder;
                                    // Each octet is shifted down and masked to 8 bits, most
                                    // significant first, and the octets are joined by separator
                                    // strings. For example 3232235777 gives the octets 192, 168, 1
                                    // and 1.
                                    stringBuilder.append(l >> 24 & 0xFFL);
                                    stringBuilder2.append(strings[25]);
                                    stringBuilder2.append(l >> 16 & 0xFFL);
                                    stringBuilder2.append(strings[26]);
                                    stringBuilder2.append(l >> 8 & 0xFFL);
                                    stringBuilder2.append(strings[27]);
                                    stringBuilder2.append(l & 0xFFL);
                                    string = stringBuilder2.toString();
                                }
                                String string6 = string;
                                String string7 = resultSet.getString(strings[28]);
                                UUID uuid = UuidBytes.toUuid(resultSet.getBytes(strings[29]));
                                long l = resultSet.getLong(strings[30]) * 1000L;
                                long l2 = resultSet.getLong(strings[31]) * 1000L;
                                String string8 = this.getNameByUuid(uuid);
                                Punishment punishment = new Punishment(PunishmentType2.BAN, null, string6, string7, uuid.toString(), string8, strings[32], null, l, l2, (byte) -1, false, true, true, 0L, 16384, null);
                                // Unlike player bans, IP rows leave the duplicate check and
                                // counting to importPunishment, which gets both the update and the
                                // insert counters. No SavePlayerTask is run for these rows.
                                this.importPunishment(database2, punishment, this.getUpdateCount(), this.getInsertCount());
                            }
                            Unit unit = Unit.INSTANCE;
                        } catch (Throwable throwable) {
                            resultError = throwable;
                            throw throwable;
                        } finally {
                            AutoCloseableKt.closeFinally(resultSet, resultError);
                        }
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    statementError2 = throwable;
                    throw throwable;
                } finally {
                    AutoCloseableKt.closeFinally(preparedStatement2, statementError2);
                }
            }
            Unit unit = Unit.INSTANCE;
        } catch (Throwable throwable) {
            statementError = throwable;
            throw throwable;
        } finally {
            // The outer statement is closed last, so it is released even when the IP section
            // throws.
            AutoCloseableKt.closeFinally(preparedStatement, statementError);
        }
    }

    @Override
    public boolean matchesName(@NotNull String string) {
        // The superclass match is tried first. Only when it fails is the lowercased name compared
        // against the three extra names.
        if (!super.matchesName(string)) {
            String[] stringArray = new String[]{strings[0], strings[1], strings[2]};
            String string2 = string;
            Locale locale = Locale.ENGLISH;
            if (string2 == null) {
                throw new NullPointerException(strings[3]);
            }
            if (!ArraysKt.contains(stringArray, string2.toLowerCase(locale))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Fills the table of column names, query text and log messages. It runs from the static block,
     * before any constructor, which matters because the constructor reads strings[33].
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1603158669), StringDecoder.decode("", -1666337321), StringDecoder.decode("", -1098693707), StringDecoder.decode("", 928721201), StringDecoder.decode("", 391053144), StringDecoder.decode("", -296247204), StringDecoder.decode("", 1139718353), StringDecoder.decode("", -1789094366), StringDecoder.decode("", 1601572467), StringDecoder.decode("", -118710706), StringDecoder.decode("", 312532009), StringDecoder.decode("", -1657711996), StringDecoder.decode("", 938655098), StringDecoder.decode("", -779825835), StringDecoder.decode("", 934055708), StringDecoder.decode("", 327921813), StringDecoder.decode("", 42295333), StringDecoder.decode("", 966042751), StringDecoder.decode("", -1734674782), StringDecoder.decode("", 219669823), StringDecoder.decode("", -471680388), StringDecoder.decode("", -796161660), StringDecoder.decode("", 1678105555), StringDecoder.decode("", 628495453), StringDecoder.decode("", 1256308970), StringDecoder.decode("", -1200276222), StringDecoder.decode("", -1039868485), StringDecoder.decode("", -1274509687), StringDecoder.decode("", 566493122), StringDecoder.decode("", 366306667), StringDecoder.decode("", 149730417), StringDecoder.decode("", 1855371661), StringDecoder.decode("", 1669724247), StringDecoder.decode("", 2143834448)};
    }

    static {
        DatabaseBanLoader.initStrings();
    }
}
