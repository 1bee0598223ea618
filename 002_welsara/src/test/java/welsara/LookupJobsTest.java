/*
 * Brings up one Velocity-hosted plugin for the whole class, with a config.yml whose keys are read
 * out of Config's strings array. It seeds the shared SQL storage with a second stored player and
 * three punishments. Lookup commands then run through PunishmentJobsTest.run, and the replies the
 * stubs print are compared to Messages constants with the "[to NAME] " prefix. The fields are
 * static because @BeforeAll and this @TempDir are static, so every test sees the same host,
 * senders and rows. The last tests call the duration and identifier helpers directly without going
 * through the host.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static welsara.PunishmentJobsTest.run;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.velocity.VelocityProxy;

// The staff commands that look punishments and players up, run as the registry runs them, with the storage
// that StorageTest.ready gives: Steve (online on the lobby) and Zed (stored only) share 10.0.0.5, where Steve is
// banned and muted on every server, and Zed banned on the lobby. A command's scope is by default the sender's server.
class LookupJobsTest {
    @TempDir
    static Path dir;
    static VelocityPlugin host;
    static CommandSender2 console;
    static CommandSender2 steve;

    @BeforeAll
    static void start() throws Exception {
        // Keys are picked by position from Config's strings array, so the indexes used below must
        // follow that array's order.
        String[] keys = PunishmentJobsTest.strings(Config.class, "strings");
        // Entries 1 and 3 of CommandArgResolver's array: global becomes the scope of Steve's
        // punishments, here the value of one config key.
        String global = PunishmentJobsTest.strings(CommandArgResolver.class, "strings")[1];
        String here = PunishmentJobsTest.strings(CommandArgResolver.class, "strings")[3];
        // Three keys are set to true and one to the value here; which settings they are is fixed
        // only by their array positions.
        Files.writeString(dir.resolve("config.yml"), keys[181] + ": true\n" + keys[235] + ": true\n" + keys[194] + ": true\n" + keys[164] + ": " + here + "\n");
        // The host starts with dir as its data folder, where config.yml was just written, and with
        // the listed provider classes.
        host = TestHost.start(dir, ConfigManager.class, Settings.class, SqlDatabase.class, PunishmentManager.class, Placeholders.class,
                SyncQueueTask.class, SessionBridge.class, BatchInsertTask.class, PunishmentCache.class, MessageProvider.class, CommandRouter.class, VelocityOnlinePlayers.class);
        // ready prepares the storage named lookup with one host record; the players, ban and mute
        // tables written below come from it.
        SqlDatabase storage = StorageTest.ready(host, "lookup", new HostRecord(1, "a", "a"));
        VelocityProxy proxy = (VelocityProxy) host.getProxy();
        console = host.toUser(proxy.getConsoleCommandSource());
        proxy.handle("/join Steve 10.0.0.5");
        // Steve is the only player online at this point, so the first player the proxy lists is
        // him.
        steve = host.toUser(proxy.getAllPlayers().iterator().next());
        // Zed's uuid is the offline-mode uuid of his name, so the ban row below and the lookups by
        // name reach the same player.
        StorageTest.sql(storage, "INSERT INTO players (name, uuid, ip, date) VALUES ('Zed', '" + UuidHelper.offlineUuid("Zed") + "', '10.0.0.5', TIMESTAMP '2020-01-01 00:00:00')");
        // Each row is table, uuid and scope: Steve's ban and mute take the global scope, while
        // Zed's ban is limited to lobby.
        String[][] rows = {{"ban", steve.getUuid(), global}, {"mute", steve.getUuid(), global}, {"ban", UuidHelper.offlineUuid("Zed"), "lobby"}};
        for (String[] row : rows) {
            StorageTest.sql(storage, "INSERT INTO " + row[0] + " (uuid, ip, reason, banned_by_name, server_scope, time, until, template, silent, ipban, active)"
                    + " VALUES ('" + row[1] + "', '10.0.0.5', 'grief', 'Sam', '" + row[2] + "', 1000, 0, -1, false, false, true)");
        }
    }

    static void usage(AbstractCommand command) {
        // With no arguments a command prints its usage, recognised by the command name in
        // capitals; Locale.ENGLISH keeps the upper-casing independent of the default locale.
        assertTrue(run(console, command).contains("[to CONSOLE] " + command.getName().toUpperCase(Locale.ENGLISH)), "usage");
    }

    // An address finds the player stored with it and his punishment; a name nobody has, no player.
    @Test
    void checkBanAndMuteFindThePlayerByAddress() {
        // Both check commands take the same three calls, so the usage, address hit and
        // unknown-name cases are tested for each.
        for (AbstractCommand check : new AbstractCommand[] {new CheckBanCommand(host), new CheckMuteCommand(host)}) {
            usage(check);
            // The whole trimmed reply must be exactly the info message, so no extra lines may
            // accompany a hit.
            assertEquals("[to CONSOLE] " + Messages.punishmentInfo, run(console, check, "10.0.0.5").trim());
            assertEquals("[to CONSOLE] " + Messages.playerNotFound, run(console, check, "Nobody").trim());
        }
        // Steve's check of Zed asks about the lobby, where Steve is
        assertEquals("[to Steve] " + Messages.punishmentInfo, run(steve, new CheckBanCommand(host), "Zed").trim());
    }

    @Test
    void historyListsRecordsOfTheTarget() {
        usage(new ListCommand(host));
        String reply = run(console, new ListCommand(host), "10.0.0.5");
        // Only lines that are exactly the entry message are counted, so headers and other lines in
        // the reply are ignored.
        assertEquals(2, reply.lines().filter(line -> line.equals("[to CONSOLE] " + Messages.listEntry)).count(), reply);
    }

    @Test
    void linkedAccountsQueryTheTarget() {
        usage(new LookupCommand(host));
        String reply = run(console, new LookupCommand(host), "10.0.0.5");
        // Zed was never online, so his name in the reply shows he was reached through the shared
        // address.
        assertTrue(reply.contains("Zed"), reply);
    }

    @Test
    void banListCountsTheActiveBans() {
        // The reply must open with the page header and hold two entry lines, matching the two ban
        // rows seeded, Steve's and Zed's.
        String reply = run(console, new PagedListCommand(host), "2");
        assertTrue(reply.startsWith("[to CONSOLE] " + Messages.pageHeader), reply);
        assertEquals(2, reply.lines().filter(line -> line.startsWith("[to CONSOLE] " + Messages.listEntry)).count(), reply);
    }

    @Test
    void historyCountIsConsoleOnlyWhenSet() {
        HistoryCountCommand count = new HistoryCountCommand(host);
        // Steve, a player, gets the console-only message instead of a count.
        assertTrue(run(steve, count, "10.0.0.5", "3", "d").contains("[to Steve] " + Messages.consoleOnly));
        // the window is parsed after the target is found
        assertEquals("[to CONSOLE] " + Messages.playerNotFound, run(console, count, "Nobody", "3", "xyz").trim());
        // With a known target the bad window xyz now yields the invalid duration message.
        assertEquals("[to CONSOLE] " + Messages.invalidDuration, run(console, count, "10.0.0.5", "3", "xyz").trim());
        // A valid window d passes, and the whole reply is the count message.
        assertEquals("[to CONSOLE] " + Messages.historyCount, run(console, count, "10.0.0.5", "3", "d").trim());
    }

    @Test
    void onlineScanFindsNoLookupCommandUnderItsHiddenLabel() {
        String reply = run(console, new OnlineScanCommand(host));
        // No lookup command is found under the label OnlineScanCommand asks for, so a Kotlin null
        // check throws; the reply carries both the internal error message and the exception name.
        assertTrue(reply.contains("[to CONSOLE] " + Messages.internalError) && reply.contains("KotlinNullPointerException"), reply);
    }

    @Test
    void resolveTellsAnOfflineModeUuid() {
        // the two special results are told apart by hashCode case labels of hidden text, so the general reply answers
        String resolved = StringUtilsKt.replaceAllPairs(Messages.nameFormat.replace(ResolveCommand.result(3), "Steve"),
                new CharSequence[] {ResolveCommand.result(4), ResolveCommand.result(0)});
        assertEquals("[to CONSOLE] " + resolved, run(console, new ResolveCommand(host), steve.getUuid()).trim());
    }

    @Test
    void durationsParseAndFormat() {
        DurationParser parser = DurationParser.INSTANCE;
        // The two-argument parse returns milliseconds as a double: 1d12h is 36 hours, and 36 × 3
        // 600 000 = 129 600 000.
        assertEquals(129600000.0, parser.parse("1d12h", -1));
        // Whole unit words work too: 30 × 60 000 = 1 800 000.
        assertEquals(1800000.0, parser.parse("30 minutes", -1));
        // Fractions are allowed: 1.5 × 3 600 000 = 5 400 000.
        assertEquals(5400000.0, parser.parse("1.5h", -1));
        // The one-argument parse returns a long, and a month counts 30 days: 30 × 86 400 000 = 2
        // 592 000 000, plus 1000 for 1s.
        assertEquals(2592000000L + 1000L, parser.parse("1mo 1s"));
        // Each bad input gives -1: an empty string, an unknown unit, a unit without a number, a
        // negative part, and a trailing word.
        for (String bad : new String[] {"", "3xyz", "d", "1d-2h", "1d x"}) {
            assertEquals(-1L, parser.parse(bad), bad);
        }
        long span = 694861005L; // 1w 1d 1h 1m 1s 5ms
        // 604 800 000 + 86 400 000 + 3 600 000 + 60 000 + 1 000 + 5 = 694 861 005; the default
        // dialect drops the 5 ms unless true is passed, as on the next line.
        assertEquals("1w 1d 1h 1m 1s", Dialect.DEFAULT.formatDuration(span));
        assertEquals("1w 1d 1h 1m 1s 5ms", DurationFormatter.format(Dialect.DEFAULT, span, true));
        // The TIME dialect folds the week into days, 7 + 1 = 8d, and prints the hour, minute and
        // second as a clock.
        assertEquals("8d 01:01:01", Dialect.TIME.formatDuration(span));
        // With milliseconds on, 5 ms shows as .005 after an all-zero clock.
        assertEquals("00:00:00.005", DurationFormatter.format(Dialect.TIME, 5L, true));
        // A negative span formats as 0s rather than as a negative amount.
        assertEquals("0s", Dialect.DEFAULT.formatDuration(-5L));
    }

    @Test
    void identifiersAreTold() {
        // classify gives 1 for a uuid with or without dashes, 2 for an IPv4 or IPv6 address, and 0
        // otherwise; three dotted parts is no address.
        assertEquals(1, Validation.classify("5627dd98-e6be-3c21-b8a8-e92344183641"));
        assertEquals(1, Validation.classify("5627dd98e6be3c21b8a8e92344183641"));
        // normalize puts the dashes into a 32-digit uuid in the 8-4-4-4-12 grouping.
        assertEquals("5627dd98-e6be-3c21-b8a8-e92344183641", Validation.normalize("5627dd98e6be3c21b8a8e92344183641"));
        assertEquals(2, Validation.classify("10.0.0.5"));
        assertEquals(2, Validation.classify("::1"));
        assertEquals(0, Validation.classify("10.0.0"));
        // Steve_1 is a name, while the 17-character name and one with a hyphen are not.
        assertTrue(Validation.isName("Steve_1"));
        assertFalse(Validation.isName("Abcdefghijklmnopq"));
        assertFalse(Validation.isName("Ste-ve"));
        assertTrue(Validation.idFormat.matches("#12"));
        // A uuid missing its last two groups is rejected.
        assertFalse(Validation.isUuid("5627dd98-e6be-3c21-b8a8"));
    }
}
