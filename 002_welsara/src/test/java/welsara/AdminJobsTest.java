/*
 * Each test starts a VelocityPlugin in its own temporary folder with a chosen set of modules,
 * sends the admin command as the console and reads the console's answers back from standard
 * output. Standard output and error are swapped for buffers before start and restored after
 * shutdown, so everything the plugin prints or logs in between can be checked. run waits until a
 * condition on the replies holds, and quiet waits a fixed time for commands expected to stay
 * silent. The last test joins a second plugin to the same database.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import stubs.velocity.VelocityProxy;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The admin command (WelsaRaCommand), the importers and the sync poll on the real VelocityPlugin. Sub-command
// labels are hidden strings, so each is reached under its placeholder "s" + hex(key) of the key in the code.
// Storage never becomes ready here (its driver entries, URL parts and schema SQL are hidden strings), so the
// jobs that need it are followed up to the code's own answer to that.
class AdminJobsTest {
    @TempDir
    Path dir;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream err = new ByteArrayOutputStream();
    private PrintStream oldOut;
    private PrintStream oldErr;
    private VelocityPlugin plugin;
    private WelsaRaCommand command;
    private CommandSender2 console;
    private ConfigManager config2;

    /**
     * Gives lowercase hex with no padding and two's complement for negatives: s(255) is "sff" and
     * s(-1) is "sffffffff".
     */
    static String s(int key) {
        return "s" + Integer.toHexString(key);
    }

    @BeforeEach
    void start() throws Exception {
        oldOut = System.out;
        oldErr = System.err;
        // Autoflush is on so each println reaches the buffer at once, and the swap comes before
        // TestHost.start so startup output is caught too.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
        plugin = TestHost.start(dir, ConfigManager.class, Settings.class, SqlDatabase.class, PunishmentManager.class, SyncQueueTask.class,
                Placeholders.class, PunishmentCache.class, BatchInsertTask.class, MessageProvider.class, SessionBridge.class, TableSettings.class);
        command = new WelsaRaCommand(plugin);
        console = plugin.getCurrentUser();
        config2 = (ConfigManager) plugin.getProvider(ConfigManager.class);
    }

    @AfterEach
    void stop() {
        // Shutdown runs before the streams are restored, so its output still lands in the buffers.
        plugin.shutdown();
        System.setOut(oldOut);
        System.setErr(oldErr);
    }

    private List<String> replies() {
        List<String> lines = new ArrayList<>();
        // Only lines the console received count; 13 is the length of the "[to CONSOLE] " prefix,
        // which is cut off.
        for (String line : out.toString(StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("[to CONSOLE] ")) {
                lines.add(line.substring(13));
            }
        }
        return lines;
    }

    private List<String> run(Predicate<List<String>> done, String... args) throws InterruptedException {
        // Earlier output is dropped so only this command's replies are read.
        out.reset();
        command.execute(console, args, "x");
        // Up to 100 checks 50 ms apart, about 5 s. A predicate of r -> true returns after the
        // first check, so only replies sent before execute returns are seen.
        for (int i = 0; i < 100 && !done.test(replies()); i++) {
            Thread.sleep(50);
        }
        return replies();
    }

    private List<String> quiet(String... args) throws InterruptedException {
        out.reset();
        command.execute(console, args, "x");
        // An empty reply list cannot signal completion, so this waits a fixed half second before
        // reading.
        Thread.sleep(500);
        return replies();
    }

    @Test
    void statusAndVersion() throws Exception {
        // The version sits between the first and second parts of the expected line.
        String status = s(-438731003) + ConfigKeys.VERSION + s(71559683) + s(2101075274); // strings5[103], [104], [99]: Velocity
        assertEquals(List.of(status, s(-1725091758)), run(r -> true)); // no sub-command: status, then strings5[105]
        assertEquals(status, run(r -> true, s(-774260899)).get(0)); // strings5[1]
        // strings5[3]: the build hash; its digest name is hidden, so the code's fallback hash strings5[9] is shown
        assertEquals(List.of(s(736770946) + s(1428688986)), run(r -> true, s(-1639445349)));
    }

    @Test
    void importAsksForTheConfirmWord() throws Exception {
        String label = s(2139878736); // strings5[57]
        assertEquals(List.of(Messages.confirmRequired.toString()), run(r -> true, label));
        // A wrong word gets no reply at all.
        assertEquals(List.of(), quiet(label, "wrong"));
        // the word is compared lowercased; PluginImportTask then stops at the storage that is not ready
        assertEquals(List.of(Messages.DATABASE_DISABLED.toString()), run(r -> !r.isEmpty(), label, s(103274217).toUpperCase()));
    }

    @Test
    void importerOnASourceFileStopsAtItsHiddenQuery() throws Exception {
        // A file-backed H2 database in the test folder serves as the import source.
        String url = "jdbc:h2:" + dir.resolve("source").toAbsolutePath();
        try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE bans (name VARCHAR(16), uuid VARCHAR(36), reason VARCHAR(100), banned_by VARCHAR(16))");
            s.execute("INSERT INTO bans VALUES ('Alex', '8667ba71b85a4004af54457a9734eed7', 'grief', 'Sam')");
        }
        DatabaseHistoryLoader importer = new DatabaseHistoryLoader(plugin);
        SqlDatabase database = (SqlDatabase) plugin.getProvider(SqlDatabase.class);
        try (Connection c = DriverManager.getConnection(url)) {
            importer.process(importer.getName(), c, database.getConnection(), false);
        }
        // its query is a hidden string: H2 refuses it and the importer hands the error to SqlDatabase.handleError
        assertEquals(0, importer.getUpdateCount().get());
        String log = err.toString(StandardCharsets.UTF_8);
        assertTrue(log.contains("JdbcSQLSyntaxErrorException") && log.contains("DatabaseHistoryLoader.process"), log);
        try (Connection c = DriverManager.getConnection(url); ResultSet rows = c.createStatement().executeQuery("SELECT COUNT(*) FROM bans")) {
            rows.next();
            assertEquals(1, rows.getInt(1));
        }
    }

    @Test
    void reloadReadsTheChangedConfig() throws Exception {
        // The file is overwritten with this single key before the reload.
        Files.writeString(dir.resolve("config.yml"), s(-1170031114) + ": 3\n"); // Config strings[36]: debug level
        List<String> replies = run(r -> !r.isEmpty(), s(-1675176115)); // strings5[32]
        assertEquals(3, config2.getDebugLevel());
        assertEquals(List.of(Messages.reloadNoDatabase.toString()), replies);
    }

    @Test
    void debugLevel() throws Exception {
        List<String> replies = run(r -> true, s(1158608917), "2"); // strings5[37]
        assertEquals(2, config2.getDebugLevel());
        assertEquals(s(-483687444) + "2", replies.get(0)); // strings5[38]
        // Level 2 gives two reply lines and level 0 only one, and level 0 also leaves isDebug
        // false.
        assertEquals(2, replies.size());
        assertEquals(1, run(r -> true, s(1158608917), "0").size());
        assertFalse(config2.isDebug());
    }

    @Test
    void syncPollAnswersTheStorageThatIsNotReady() throws Exception {
        SyncQueueTask sync = (SyncQueueTask) plugin.getProvider(SyncQueueTask.class);
        List<String> heard = new ArrayList<>();
        sync.register((remote, type, message) -> heard.add(type + " " + message));
        // the ping sub-command sends nothing while the pool is down
        assertEquals(List.of(), quiet(s(1535351203))); // strings5[36]
        // The poll runs on the test thread, so its outcome is settled when the asserts below run.
        sync.run();
        assertEquals(List.of(), heard);
        assertFalse(sync.isRunning());
        assertTrue(err.toString(StandardCharsets.UTF_8).contains("SQLException: FallbackDatabase"));
    }

    // Two servers on one H2 database, as StorageTest.ready leaves it. On A: a ping, a kick of Alex, who is online on B
    // only and stored, issued with PunishCommand (its check of an offline target asks the admin command, which the registry keeps
    // under a hidden label: the test puts it there), and a staff notice. B's poll answers the ping, kicks Alex as a
    // local kick does and answers REPLY Alex, and shows the notice to its staff; A's poll hears both replies from B and
    // tells the console that Alex was kicked.
    @Test
    void syncCarriesPingKickAndStaffNoticeToTheOtherServer(@TempDir Path dirB) throws Exception {
        // B's config enables sync before B starts.
        Files.writeString(dirB.resolve("config.yml"), s(-1594169680) + ": true\n"); // Config strings[194]: sync
        VelocityPlugin pluginB = TestHost.start(dirB, ConfigManager.class, Settings.class, SqlDatabase.class, PunishmentManager.class, SyncQueueTask.class,
                Placeholders.class, SessionBridge.class, BatchInsertTask.class, PunishmentCache.class, MessageProvider.class, VelocityOnlinePlayers.class);
        // A is already running, so after its file is rewritten the loader reloads and a new Config
        // is set by hand.
        Files.writeString(dir.resolve("config.yml"), s(-1594169680) + ": true\n");
        plugin.getConfigLoader().load();
        config2.setConfig(new Config(plugin, plugin.getConfigLoader()));
        HostRecord a = new HostRecord(1, "a", "a");
        HostRecord b = new HostRecord(2, "b", "b");
        // Each side passes its own record first and the other's second.
        SqlDatabase storage = StorageTest.ready(plugin, "sync", a, b);
        StorageTest.ready(pluginB, "sync", b, a);
        VelocityProxy proxyB = (VelocityProxy) pluginB.getProxy();
        // Alex and Sam are online on B only, and Sam gets a permission made of two strings read
        // from those classes.
        proxyB.handle("/join Alex");
        proxyB.handle("/join Sam");
        proxyB.handle("/perm Sam " + PunishmentJobsTest.strings(PunishmentManager.class, "STRINGS")[14] + PunishmentJobsTest.strings(StaffNoticeTask.class, "messages8")[0]);
        new PlayerLookup(plugin); // one PlayerProvider a JVM: A's, where the kick is issued
        CommandRouter registry = new CommandRouter(plugin);
        Field commands = CommandRegistryBase.class.getDeclaredField("commandMap");
        commands.setAccessible(true);
        ((java.util.Map<String, Object>) commands.get(registry)).put(PunishmentJobsTest.strings(PunishCommand.class, "strings")[38], command);
        plugin.setSettings(registry);
        SyncQueueTask syncA = (SyncQueueTask) plugin.getProvider(SyncQueueTask.class);
        SyncQueueTask syncB = (SyncQueueTask) pluginB.getProvider(SyncQueueTask.class);
        syncA.run();
        syncB.run();
        // The list starts with a, and the assert below expects b to be added once B answers the
        // ping.
        List<HostRecord> answered = new ArrayList<>(List.of(a));
        syncA.register(new ListenerTask(command, "42", answered));
        List<String> heard = new ArrayList<>();
        syncA.register((remote, type, message) -> heard.add(remote + " " + type + " " + message));
        try (DatabaseSession session = storage.openSession(false)) {
            // The ping goes straight into the queue through a session that the try block closes.
            session.send(SyncMessageType.PING, "42");
        }
        // Alex is on B only, so A's console is told the kick was sent to the network.
        String kick = PunishmentJobsTest.run(console, new PunishCommand(plugin), "Alex");
        assertTrue(kick.contains("[to CONSOLE] " + Messages.sentToNetwork), kick);
        ((PunishmentManager) plugin.getProvider(PunishmentManager.class)).sendBroadcast("Alex", "Alex was warned", true);
        // The type column is compared with the enum ordinal, so reordering SyncMessageType's
        // constants changes this query. The loop waits up to 100 times for 50 ms.
        for (int i = 0; i < 100 && StorageTest.sql(storage, "SELECT id FROM sync_queue WHERE type = " + SyncMessageType.STATUS.ordinal()).isEmpty(); i++) {
            Thread.sleep(50); // the notice goes out on a storage task
        }
        // B polls first so it acts on A's ping, kick and notice and queues its replies; A's poll
        // then reads those replies.
        syncB.run();
        syncA.run();
        assertEquals(List.of(a, b), answered);
        assertTrue(heard.containsAll(List.of("b REPLY 42", "b REPLY Alex")), heard.toString());
        // The kick removed Alex from B, leaving Sam.
        assertEquals(List.of("Sam"), proxyB.getAllPlayers().stream().map(p -> p.getUsername()).toList());
        // Sam holds the permission set above, so the staff notice reaches him on B.
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("[to Sam] Alex was warned"));
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("[to CONSOLE] " + Messages.REPLY_NOTICE), out.toString(StandardCharsets.UTF_8));
        pluginB.shutdown();
    }
}
