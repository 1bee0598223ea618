/*
 * Generates count fake punishments, inserts them through a DatabaseSession and reports progress to
 * the sender of the owning FakePunishmentsTask. It first appends count random UUID strings to
 * uuids. It then builds one Punishment per UUID, with expiry, IP and flags chosen at random using
 * the four percentage fields, and adds each to entries. The entries are inserted with the
 * session's log level set to 0, and the time taken, measured on the session clock, is sent at the
 * end. Both lists come from the caller and are appended to.
 */
package welsara;
import kotlin.Unit;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

final class BulkEntryWriter extends Lambda implements SqlCallable {
    protected final FakePunishmentsTask task;
    protected final int count;
    protected final List uuids;
    protected final FakeDataRandom random;
    protected final int chancePercent;
    protected final int rate;
    protected final int limitPercent;
    protected final int expiryPercent;
    protected final List entries;

    @Override
    public Object apply(Object var1) throws IOException, SQLException {
        this.writeEntries((DatabaseSession) var1);
        return Unit.INSTANCE;
    }

    public final void writeEntries(@NotNull DatabaseSession var1) throws IOException, SQLException {
        // When the session is unavailable nothing is generated or written, and the sender only
        // gets the unavailable message.
        if (var1.isUnavailable()) {
            CommandHelper.sendToCurrentSender(task, (CharSequence) Messages.unavailable);
        } else {
            List var2 = uuids;
            int var5;
            int var3;
            for (var3 = 0, var5 = count; var3 < var5; ++var3) {
                // Two random longs make a random UUID string, which becomes the entry's name.
                String var4 = new UUID(random.nextLong(), random.nextLong()).toString();
                var2.add(var4);
            }
            CommandHelper.sendToCurrentSender(task, (CharSequence) StringUtilsKt.concat(MessagePrefix.value, strings[0]));
            long before = var1.getTime();

            for (int var11 = 0, var10 = count; var11 < var10; ++var11) {
                String name = (String) uuids.get(var11);
                // Each flag is a percentage roll. nextInt(100) gives 0 to 99, so a value of 30 is
                // true about 30% of the time, 0 is never true and 100 or more is always true.
                boolean var9 = random.nextInt(100) < chancePercent;
                boolean var8 = random.nextInt(100) < rate;
                // var7 can only be true when var8 is, and a limitPercent of 0 or less skips the
                // roll entirely.
                boolean var7 = var8 ? (limitPercent > 0 ? random.nextInt(100) < limitPercent : false) : false;
                boolean var6 = random.nextInt(100) < expiryPercent;
                long var13;
                // When var9 holds, expiry is 0. Otherwise expiry falls 300,000,000 to
                // 1,299,999,999 ms after the start time, unless var6 replaces it with a time up to
                // 9,999,999 ms before the start.
                if (var9) {
                    var13 = 0L;
                } else {
                    var13 = before + 300000000 + random.nextInt(1000000000);
                    if (var6) {
                        var13 = before - random.nextInt(10000000);
                    }
                }
                // Each octet is 2 to 253, since nextInt(252) yields 0 to 251.
                String ip0 = "" + (random.nextInt(252) + 2)
                    + '.' + (random.nextInt(252) + 2)
                    + '.' + (random.nextInt(252) + 2)
                    + '.';
                String ip2 = String.valueOf(random.nextInt(252) + 2);
                // When both var8 and var7 hold, strings[1] takes the place of the last octet.
                if (var8 && var7) {
                    ip2 = strings[1];
                }

                // var8 and !var6 become flag parameters of the entry, and its time fields are the
                // shared start time and the chosen expiry.
                Punishment punishment = new Punishment(PunishmentType2.DEFAULT, name, ip0 + ip2, (CharSequence) strings[2], strings[3], strings[4], strings[5], strings[6], before, var13, (byte) -1, false, var8, !var6, 0L, 16384, null);
                entries.add(punishment);
            }

            CommandHelper.sendToCurrentSender(task, (CharSequence) StringUtilsKt.concat(MessagePrefix.value, strings[7]));
            byte var12 = var1.getSettings().getLogLevel();
            // The log level is set to 0 for the bulk inserts and restored in the finally block,
            // even if an insert throws.
            var1.getSettings().setLogLevel((byte) 0);
            Iterator var15 = entries.iterator();

            try {
                while (var15.hasNext()) {
                    Punishment var16 = (Punishment) var15.next();
                    var1.insert(var16);
                }
            } finally {
                var1.getSettings().setLogLevel(var12);
            }
            long var17 = var1.getTime();
            // The elapsed time is the difference on the session clock across both generation and
            // insertion, placed between strings[8] and strings[9].
            CommandHelper.sendToCurrentSender(task, (CharSequence) (StringUtilsKt.concat(MessagePrefix.value, strings[8]) + (var17 - before) + strings[9]));
        }
    }

    BulkEntryWriter(FakePunishmentsTask var1, int var2, List var3, FakeDataRandom var4, int var5, int var6, int var7, int var8, List var9) {
        super(1);
        this.task = var1;
        this.count = var2;
        this.uuids = var3;
        this.random = var4;
        this.chancePercent = var5;
        this.rate = var6;
        this.limitPercent = var7;
        this.expiryPercent = var8;
        this.entries = var9;
    }

    private static String[] strings;

    static {
        initStrings();
	}

    private static final void initStrings() {
        strings = new String[] {
            StringDecoder.decode("", 2137884508),
            StringDecoder.decode("", -187118601),
            StringDecoder.decode("", -458748847),
            StringDecoder.decode("", -633223654),
            StringDecoder.decode("", 1642312534),
            StringDecoder.decode("", -891910894),
            StringDecoder.decode("", -543573210),
            StringDecoder.decode("", -2083277281),
            StringDecoder.decode("", -1614760382),
            StringDecoder.decode("", -96156579)};
    }
}
