/*
 * Copies ban history rows from a source database into the punishment store. Each row gives a
 * player name, a UUID with dashes restored, an operator name, a reason and a type text. When the
 * lowercased type contains a fixed marker, the row is treated as an IP entry: the second column's
 * value moves into the third Punishment argument, and the player's UUID is resolved from the name
 * instead. A Punishment is inserted only when none exists yet for the chosen UUID; otherwise a
 * warning is logged. Any exception ends the loop and goes to the database's handleError instead of
 * reaching the caller.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class DatabaseHistoryLoader
        extends AbstractUuidTask {
    private static String[] strings;

    public DatabaseHistoryLoader(@NotNull PluginHost pluginHost) {
        super(pluginHost, strings[15]);
    }

    @Override
    public void process(@NotNull String string, @NotNull Connection connection, @NotNull DatabaseSession database2, boolean bl) {
        try {
            PreparedStatement preparedStatement = connection.prepareStatement(strings[0]);
            Throwable statementError = null;
            try {
                ResultSet resultSet = preparedStatement.executeQuery();
                Throwable resultError = null;
                try {
                    while (resultSet.next()) {
                        String string4 = resultSet.getString(strings[1]);
                        String string6 = UuidProfileLookup.INSTANCE.addDashes(resultSet.getString(strings[2]));
                        String object = resultSet.getString(strings[3]);
                        String string7 = resultSet.getString(strings[4]);
                        String string5 = resultSet.getString(strings[5]);
                        String string3 = null;
                        Intrinsics.checkNotNullExpressionValue(string5, strings[6]);
                        Locale locale = Locale.ENGLISH;
                        if (string5 == null) {
                            throw new NullPointerException(strings[7]);
                        }
                        // The lowercasing uses Locale.ENGLISH so the marker test does not change
                        // with the default locale.
                        boolean bl2 = StringsKt.contains((CharSequence) string5.toLowerCase(locale), (CharSequence) strings[8], false);
                        // The order matters: the dashed column value must be saved into string3
                        // before string6 is overwritten with the UUID resolved from the player
                        // name.
                        if (bl2) {
                            string3 = string6;
                            string6 = this.resolveUuid(string4);
                        }
                        long l = resultSet.getLong(strings[9]);
                        // Negative end values are clamped to zero; for example -1 becomes 0.
                        long l2 = Math.max(resultSet.getLong(strings[10]), 0L);
                        if (DatabaseSession.findPunishment$default(database2, string6, null, null, null, false, false, 62, null) == null) {
                            PunishmentType2 punishmentType2 = PunishmentType2.BAN;
                            Intrinsics.checkNotNullExpressionValue(string7, strings[11]);
                            // The operator's UUID is resolved from the operator's name on every
                            // row. The IP flag bl2 goes in the same thirteenth position where
                            // DatabaseBanLoader passes true for IP rows.
                            database2.insert(new Punishment(punishmentType2, string6, string3, string7, this.resolveUuid(object), object, strings[12], null, l, l2, (byte) -1, false, bl2, true, 0L, 16384, null));
                            this.getUpdateCount().incrementAndGet();
                        } else {
                            this.getLogger2().warning(strings[13] + string6);
                        }
                        // Rows without a UUID skip the name save but have already gone through the
                        // insert-or-warn step above.
                        if (string6 == null) continue;
                        PluginHost container = this.getContainer();
                        Intrinsics.checkNotNullExpressionValue(string4, strings[14]);
                        new SavePlayerTask(container, string4, string6, string3).run();
                    }
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    resultError = throwable;
                    throw throwable;
                } finally {
                    AutoCloseableKt.closeFinally(resultSet, resultError);
                }
                Unit unit = Unit.INSTANCE;
            } catch (Throwable throwable) {
                statementError = throwable;
                throw throwable;
            } finally {
                AutoCloseableKt.closeFinally(preparedStatement, statementError);
            }
        } catch (Exception exception) {
            this.getDatabase().handleError((Throwable) exception);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 321969955), StringDecoder.decode("", -1122628511), StringDecoder.decode("", 1538968309), StringDecoder.decode("", 968606565), StringDecoder.decode("", -620147573), StringDecoder.decode("", -1174043113), StringDecoder.decode("", -2010704758), StringDecoder.decode("", -1601661602), StringDecoder.decode("", -722190628), StringDecoder.decode("", 1645735977), StringDecoder.decode("", 1524369941), StringDecoder.decode("", -289054121), StringDecoder.decode("", 1562991644), StringDecoder.decode("", 1601605657), StringDecoder.decode("", -676492452), StringDecoder.decode("", -1640280319)};
    }

    static {
        DatabaseHistoryLoader.initStrings();
    }
}
