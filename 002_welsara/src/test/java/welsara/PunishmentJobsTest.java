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
// Velocity proxy. No storage opens (its JDBC URL is a hidden string), so valid input ends at the code's
// own error path for the first statement: the reply internalError and the logged SQLException.
class PunishmentJobsTest {
    @TempDir
    static Path dir;
    static VelocityPlugin host;
    static VelocityProxy proxy;
    static CommandSender2 console;
    static String steveUuid;

    static String[] strings(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (String[]) field.get(null);
    }

    // What the sender is sent (stand-in console and players print it) and what is logged, while the command runs.
    static String run(CommandSender2 sender, AbstractCommand command, String... args) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true));
        System.setErr(new PrintStream(buffer, true));
        try {
            new CommandTask(sender, args, command, command.getName()).run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        out.print(buffer);
        return buffer.toString();
    }

    static CommandSender2 player(String name) {
        return host.toUser(proxy.getAllPlayers().stream().filter(p -> p.getUsername().equals(name)).findFirst().orElseThrow());
    }

    @BeforeAll
    static void start() throws Exception {
        String[] keys = strings(Config.class, "strings");
        Files.writeString(dir.resolve("config.yml"), keys[187] + ": true\n"
                + keys[151] + ": [" + strings(ListCommand.class, "strings11")[2].toUpperCase(Locale.ENGLISH) + "]\n"
                + keys[88] + ":\n  mods:\n    " + keys[100] + ": perm.mods\n    " + keys[107] + ": 10m\n");
        Files.writeString(dir.resolve(strings(EntryRegistry.class, "strings")[91]),
                "ban:\n  spam:\n    kind: 2\n    reason: Spamming\n    permission: perm.spam\n  hacks: {}\nkick:\n  afk: {}\n");
        host = TestHost.start(dir, Config2.class, Settings.class, SqlDatabase.class, PunishmentManager.class, Messages3.class,
                ExpiryTask.class, SessionBridge.class, BatchInsertTask.class, CommandRouter.class, VelocityOnlinePlayers.class);
        proxy = (VelocityProxy) host.getProxy();
        console = host.toUser(proxy.getConsoleCommandSource());
        proxy.handle("/join Steve 10.0.0.5");
        proxy.handle("/join Alex 10.0.0.6");
        steveUuid = player("Steve").getUuid();
    }

    @Test
    void kickStoresThePunishmentOnlyOnceTheAdminCommandExists() {
        PunishCommand kick = new PunishCommand(host);
        WelsaRaCommand.owner = null;
        assertFalse(run(console, kick, steveUuid, "spam").contains("[to CONSOLE]"), "the integrity check refuses without a word");
        new WelsaRaCommand(host);
        assertTrue(run(console, kick).contains("[to CONSOLE] " + kick.getName().toUpperCase(Locale.ENGLISH)), "usage");
        String stored = run(console, kick, steveUuid, "spam");
        assertTrue(stored.contains("[to CONSOLE] " + Messages.internalError) && stored.contains("CommandHelper.savePunishment"), stored);
        // an offline target is checked through the admin command, found under a hidden label
        assertTrue(run(console, kick, "069a79f4-44e9-4726-a5be-fca90e38aaf5").contains("NullPointerException"));
    }

    @Test
    void kickHonoursExemptionOverrideAndCooldown() throws Exception {
        new WelsaRaCommand(host);
        PunishCommand kick = new PunishCommand(host);
        proxy.handle("/perm Steve " + strings(PunishCommand.class, "strings")[55]);
        assertTrue(run(player("Alex"), kick, steveUuid).contains("[to Alex] " + Messages.exempt));
        proxy.handle("/perm Alex " + strings(PunishmentManager.class, "STRINGS")[10]);
        proxy.handle("/perm Alex perm.mods");
        String cooldown = run(player("Alex"), kick, steveUuid);
        assertTrue(cooldown.contains("CommandHelper.enforceCooldown") && !cooldown.contains("savePunishment"), cooldown);
        proxy.handle("/perm Alex " + strings(CommandHelper.class, "strings")[4]);
        String stored = run(player("Alex"), kick, steveUuid);
        assertTrue(stored.contains("CommandHelper.savePunishment") && !stored.contains("enforceCooldown"), stored);
    }

    @Test
    void removeAllAsksForAPlayerThenLooksThemUp() {
        CleanupTask removeAll = new CleanupTask(host);
        assertTrue(run(console, removeAll).contains("[to CONSOLE] " + removeAll.getName().toUpperCase(Locale.ENGLISH)));
        String reply = run(console, removeAll, "10.0.0.5");
        assertTrue(reply.contains("[to CONSOLE] " + Messages.internalError) && reply.contains("CommandHelper.lookupPunishment"), reply);
    }

    @Test
    void banMuteWarnLabelsGoToTheFallbackCommand() {
        String[] labels = AbstractCommand.EMPTY.getSubcommands(host);
        assertEquals(16, labels.length);
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try {
            proxy.handle(labels[0] + " 10.0.0.5 1d spam");
        } finally {
            System.setErr(err);
        }
        // the fallback is looked up under a hidden name that no command here carries
        assertTrue(buffer.toString().contains("AssertionFailure") && buffer.toString().contains("CommandRouter.dispatch"), buffer.toString());
        assertArrayEquals(new String[] {labels[0], "10.0.0.5", "1d"}, CommandHelper.expandArguments(AbstractCommand.EMPTY, labels[0], new String[] {"10.0.0.5", "1d"}));
    }

    @Test
    void typesAndTemplatesFeedTabCompletion() throws Exception {
        assertSame(PunishmentType2.BAN, PunishmentType2.DEFAULT);
        assertSame(PunishmentType2.WARN, PunishmentType2.WARNING);
        assertEquals(List.of("spam", "hacks"), AbstractCommand.EMPTY.suggestArgs(null, "tempban", console, host, new String[] {"Steve", ""}));
        assertEquals(List.of("hacks"), AbstractCommand.EMPTY.suggestArgs(null, "ban", player("Steve"), host, new String[] {"Steve", ""}));
        assertEquals(List.of("afk"), AbstractCommand.EMPTY.suggestArgs(null, "kick", console, host, new String[] {"-s", "Steve", "a"}));
        assertEquals(List.of("Steve"), AbstractCommand.EMPTY.suggestArgs(null, "warn", console, host, new String[] {"st"}));
    }

    @Test
    void templatesFileLoadsEachTypeSection() throws Exception {
        EntryRegistry templates = new EntryRegistry(host, dir.resolve(strings(EntryRegistry.class, "strings")[91]).toFile(), true).load();
        assertEquals(3, templates.getEntries().size());
        ConfigEntry spam = templates.findByName(PunishmentType2.BAN, "SPAM");
        assertEquals("Spamming", spam.getFallback().getReason());
        assertEquals("perm.spam", spam.getFallback().getOperator());
        assertSame(spam, templates.findByType(PunishmentType2.BAN, 2));
        assertNull(templates.findByName(PunishmentType2.MUTE, "spam"));
    }

    @Test
    void disabledCommandsAreFilteredOutByName() {
        assertTrue(Filters.filter.test(new ListCommand(host)));
        assertFalse(Filters.filter.test(new LookupCommand(host)));
    }
}
