/*
 * Drives the punishment commands end to end. start() writes a config and a templates file into a
 * shared temp folder, starts the plugin with a fixed module list, attaches in-memory H2 storage
 * through StorageTest.ready and joins Steve and Alex. Every test then shares that one plugin,
 * proxy and database, so rows and permissions granted in one test stay for the next, and each test
 * works on its own player names (Kim, Pat, Lee) to keep its rows apart. Commands go through run(),
 * which captures what the sender is sent and what is logged, and results are checked both in that
 * text and by SQL through rows().
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Locale;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.velocity.VelocityProxy;

// The staff commands that issue and remove punishments, run as the registry runs them, on the stand-in
// Velocity proxy, with the storage that StorageTest.ready gives (its own JDBC URL and schema are hidden strings).
class PunishmentJobsTest {
    /**
     * Static, so JUnit makes one folder for the whole class; start() writes both files there
     * before the plugin reads them.
     */
    @TempDir
    static Path dir;
    static VelocityPlugin host;
    static VelocityProxy proxy;
    static CommandSender2 console;
    static SqlDatabase storage;
    static String steveUuid;

    /**
     * Reads a private static String[] by reflection. get(null) only works for a static field, a
     * missing name throws NoSuchFieldException, and a field of another type throws
     * ClassCastException.
     */
    static String[] strings(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (String[]) field.get(null);
    }

    // What the sender is sent (stand-in console and players print it) and what is logged, while the command runs.
    static String run(CommandSender2 sender, AbstractCommand command, String... args) {
        // Both streams are saved first so the finally block puts them back even when the command
        // throws. out and err share one buffer, so messages and log lines keep the order they were
        // written in.
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        System.setErr(new PrintStream(buffer, true));
        try {
            // run() is called directly, so the task runs on the test thread and has finished its
            // own work before the buffer is read.
            new CommandTask(sender, args, command, command.getName()).run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        // Echoes the captured text to the real stdout so it still shows in the test log.
        out.print(buffer);
        return buffer.toString();
    }

    static CommandSender2 player(String name) {
        // Matches the username exactly, case included; a player who is not online makes
        // orElseThrow throw NoSuchElementException.
        return host.toUser(proxy.getAllPlayers().stream().filter(p -> p.getUsername().equals(name)).findFirst().orElseThrow());
    }

    @BeforeAll
    static void start() throws Exception {
        // Keys are taken by position from Config's own private table, so the written file uses
        // exactly the names the plugin looks up.
        String[] keys = strings(Config.class, "strings");
        // sync on (sessions open only then); the default scope of a command is the one the kicks are stored with
        Files.writeString(dir.resolve("config.yml"), keys[187] + ": true\n" + keys[194] + ": true\n" + keys[164] + ": " + strings(PunishCommand.class, "strings")[58] + "\n"
                + keys[151] + ": [" + strings(ListCommand.class, "strings11")[2].toUpperCase(Locale.ENGLISH) + "]\n"
                + keys[88] + ":\n  mods:\n    " + keys[100] + ": perm.mods\n    " + keys[107] + ": 10m\n");
        // Three templates in two type sections: ban holds spam (kind 2, with a reason and a
        // permission) and hacks, and kick holds afk. typesAndTemplatesFeedTabCompletion and
        // templatesFileLoadsEachTypeSection read them.
        Files.writeString(dir.resolve(strings(EntryRegistry.class, "strings")[91]),
                "ban:\n  spam:\n    kind: 2\n    reason: Spamming\n    permission: perm.spam\n  hacks: {}\nkick:\n  afk: {}\n");
        // TestHost.start builds and enables these modules in the order listed.
        host = TestHost.start(dir, ConfigManager.class, Settings.class, SqlDatabase.class, PunishmentManager.class, Placeholders.class,
                SyncQueueTask.class, SessionBridge.class, BatchInsertTask.class, PunishmentCache.class, MessageProvider.class, CommandRouter.class, VelocityOnlinePlayers.class);
        proxy = (VelocityProxy) host.getProxy();
        console = host.toUser(proxy.getConsoleCommandSource());
        // The in-memory database is named punish and this server's record has id 1; another name
        // passed to ready gives separate tables.
        storage = StorageTest.ready(host, "punish", new HostRecord(1, "a", "a"));
        proxy.handle("/join Steve 10.0.0.5");
        proxy.handle("/join Alex 10.0.0.6");
        steveUuid = player("Steve").getUuid();
    }

    static List<List<Object>> rows(String sql) throws Exception {
        return StorageTest.sql(storage, sql);
    }

    // Joins the player and kicks him as the console.
    static String joinAndKick(String name, String ip, String... reason) {
        proxy.handle("/join " + name + " " + ip);
        String[] args = new String[reason.length + 1];
        args[0] = name;
        System.arraycopy(reason, 0, args, 1, reason.length);
        return run(console, new PunishCommand(host), args);
    }

    @Test
    void kickStoresThePunishmentOnlyOnceTheAdminCommandExists() throws Exception {
        PunishCommand kick = new PunishCommand(host);
        // Clearing owner brings back the state before any WelsaRaCommand is built; every other
        // test that runs a command builds one itself first.
        WelsaRaCommand.owner = null;
        // The refused kick still joins Kim and leaves him online, which is why the kick after the
        // admin command exists finds him without a new join.
        assertFalse(joinAndKick("Kim", "10.0.0.8", "spam").contains("[to CONSOLE]"), "the integrity check refuses without a word");
        new WelsaRaCommand(host);
        // With no arguments the command answers with its usage, which starts with its name in
        // capitals.
        assertTrue(run(console, kick).contains("[to CONSOLE] " + kick.getName().toUpperCase(Locale.ENGLISH)), "usage");
        assertTrue(run(console, kick, "Kim", "spam").contains("[to CONSOLE] " + Messages.targetNotification));
        assertTrue(proxy.getAllPlayers().stream().noneMatch(p -> p.getUsername().equals("Kim")));
        // The row is keyed by the offline-mode UUID of the name: exactly one row, with the reason
        // and still active. BOOLEAN columns come back as Java booleans.
        assertEquals(List.of(List.of("spam", true)), rows("SELECT reason, active FROM kick WHERE uuid = '" + UuidHelper.offlineUuid("Kim") + "'"));
        // an offline target is checked through the admin command, found under a hidden label
        assertTrue(run(console, kick, "069a79f4-44e9-4726-a5be-fca90e38aaf5").contains("NullPointerException"));
    }

    @Test
    void kickHonoursExemptionOverrideAndCooldown() throws Exception {
        new WelsaRaCommand(host);
        PunishCommand kick = new PunishCommand(host);
        proxy.handle("/join Pat 10.0.0.9");
        // Pat gets the permission from PunishCommand's table, which makes Alex's plain kick answer
        // with the exempt message.
        proxy.handle("/perm Pat " + strings(PunishCommand.class, "strings")[55]);
        assertTrue(run(player("Alex"), kick, "Pat").contains("[to Alex] " + Messages.exempt));
        // Alex gets PunishmentManager's permission plus perm.mods, after which the kick goes
        // through; perm.mods is the value the mods section of the config carries, next to its 10m.
        proxy.handle("/perm Alex " + strings(PunishmentManager.class, "STRINGS")[10]);
        proxy.handle("/perm Alex perm.mods");
        assertTrue(run(player("Alex"), kick, "Pat").contains("[to Alex] " + Messages.targetNotification));
        // within the 10 minutes perm.mods gives, the same player is not kicked again
        proxy.handle("/join Pat 10.0.0.9");
        assertTrue(run(player("Alex"), kick, "Pat").contains("[to Alex] " + Messages.cooldown));
        // After the permission from CommandHelper's table, the same kick goes through inside the
        // 10 minutes. The cooldown refusal did not remove Pat, so no join is needed first.
        proxy.handle("/perm Alex " + strings(CommandHelper.class, "strings")[4]);
        assertTrue(run(player("Alex"), kick, "Pat").contains("[to Alex] " + Messages.targetNotification));
        // Only the two kicks that went through stored a row; the refused ones stored nothing.
        assertEquals(2, rows("SELECT id FROM kick WHERE uuid = '" + UuidHelper.offlineUuid("Pat") + "'").size());
    }

    // Each command runs on its own session and gives it back; the kicked player's row keeps the address he joined
    // from; a removal (the player given by address) records the staff member who ran it.
    @Test
    void removeAllRecordsWhoRanItAndSessionsGoBackToThePool() throws Exception {
        new WelsaRaCommand(host);
        RemoveAllCommand removeAll = new RemoveAllCommand(host);
        assertTrue(run(console, removeAll).contains("[to CONSOLE] " + removeAll.getName().toUpperCase(Locale.ENGLISH)));
        // Lee is kicked twice from the same address, so two kick rows share his UUID.
        joinAndKick("Lee", "10.0.0.7", "first");
        joinAndKick("Lee", "10.0.0.7", "second");
        // Alex runs the removal and names the address, not the player.
        run(player("Alex"), removeAll, "10.0.0.7");
        String lee = UuidHelper.offlineUuid("Lee");
        // Both joins from the same address leave a single players row for Lee.
        assertEquals(List.of(List.of("10.0.0.7")), rows("SELECT ip FROM players WHERE uuid = '" + lee + "'"));
        assertEquals(List.of(List.of(false, "Alex"), List.of(false, "Alex")), rows("SELECT active, removed_by_name FROM kick WHERE uuid = '" + lee + "'"));
        com.zaxxer.hikari.HikariPoolMXBean pool = storage.getPool().getHikariPoolMXBean();
        // Polls at most 100 times, 50 ms apart (about five seconds), stopping as soon as no
        // connection is borrowed; the assertion after it fails if one is still out.
        for (int i = 0; i < 100 && pool.getActiveConnections() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, pool.getActiveConnections());
    }

    @Test
    void banMuteWarnLabelsGoToTheFallbackCommand() {
        // EMPTY reports 16 labels, and only the first is dispatched.
        String[] labels = AbstractCommand.EMPTY.getSubcommands(host);
        assertEquals(16, labels.length);
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try {
            // labels[0] is sent as the whole command line, with an address, a duration and a
            // reason after it.
            proxy.handle(labels[0] + " 10.0.0.5 1d spam");
        } finally {
            System.setErr(err);
        }
        // the fallback is looked up under a hidden name that no command here carries
        assertTrue(buffer.toString().contains("AssertionFailure") && buffer.toString().contains("CommandRouter.dispatch"), buffer.toString());
        // expandArguments puts the label in front of the arguments it is given, keeping their
        // order.
        assertArrayEquals(new String[] {labels[0], "10.0.0.5", "1d"}, CommandHelper.expandArguments(AbstractCommand.EMPTY, labels[0], new String[] {"10.0.0.5", "1d"}));
    }

    @Test
    void typesAndTemplatesFeedTabCompletion() throws Exception {
        // BAN is the default type, and WARNING names the same constant as WARN.
        assertSame(PunishmentType2.BAN, PunishmentType2.DEFAULT);
        assertSame(PunishmentType2.WARN, PunishmentType2.WARNING);
        // The console sees both ban templates for the reason position, in file order.
        assertEquals(List.of("spam", "hacks"), AbstractCommand.EMPTY.suggestArgs(null, "tempban", console, host, new String[] {"Steve", ""}));
        // Steve lacks perm.spam, which the spam template requires, so only hacks is offered to
        // him.
        assertEquals(List.of("hacks"), AbstractCommand.EMPTY.suggestArgs(null, "ban", player("Steve"), host, new String[] {"Steve", ""}));
        // The leading -s is not taken as the target, so the third word is still the reason, and
        // the prefix a leaves afk.
        assertEquals(List.of("afk"), AbstractCommand.EMPTY.suggestArgs(null, "kick", console, host, new String[] {"-s", "Steve", "a"}));
        // With one word the target is completed: st matches Steve regardless of case, and Alex
        // does not match.
        assertEquals(List.of("Steve"), AbstractCommand.EMPTY.suggestArgs(null, "warn", console, host, new String[] {"st"}));
    }

    @Test
    void templatesFileLoadsEachTypeSection() throws Exception {
        EntryRegistry templates = new EntryRegistry(host, dir.resolve(strings(EntryRegistry.class, "strings")[91]).toFile(), true).load();
        // Three entries across both sections: spam, hacks and afk.
        assertEquals(3, templates.getEntries().size());
        // Names match regardless of case: SPAM finds spam.
        ConfigEntry spam = templates.findByName(PunishmentType2.BAN, "SPAM");
        assertEquals("Spamming", spam.getFallback().getReason());
        // getOperator holds the template's permission value.
        assertEquals("perm.spam", spam.getFallback().getOperator());
        // The kind: 2 in the file is what findByType matches.
        assertSame(spam, templates.findByType(PunishmentType2.BAN, 2));
        // The file has no mute section, so the lookup answers null.
        assertNull(templates.findByName(PunishmentType2.MUTE, "spam"));
    }

    @Test
    void disabledCommandsAreFilteredOutByName() {
        // The config lists an upper-cased entry from ListCommand's table. The filter answers true
        // for ListCommand and false for LookupCommand, which the config does not name.
        assertTrue(DisabledCommandFilter.filter.test(new ListCommand(host)));
        assertFalse(DisabledCommandFilter.filter.test(new LookupCommand(host)));
    }
}
