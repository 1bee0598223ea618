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
    private Config2 config2;

    static String s(int key) {
        return "s" + Integer.toHexString(key);
    }

    @BeforeEach
    void start() throws Exception {
        oldOut = System.out;
        oldErr = System.err;
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
        plugin = TestHost.start(dir, Config2.class, Settings.class, SqlDatabase.class, PunishmentManager.class, ExpiryTask.class,
                Messages3.class, PunishmentCache.class, BatchInsertTask.class, MessageProvider.class, SessionBridge.class, TableSettings.class);
        command = new WelsaRaCommand(plugin);
        console = plugin.getCurrentUser();
        config2 = (Config2) plugin.getProvider(Config2.class);
    }

    @AfterEach
    void stop() {
        plugin.shutdown();
        System.setOut(oldOut);
        System.setErr(oldErr);
    }

    private List<String> replies() {
        List<String> lines = new ArrayList<>();
        for (String line : out.toString(StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith("[to CONSOLE] ")) {
                lines.add(line.substring(13));
            }
        }
        return lines;
    }

    private List<String> run(Predicate<List<String>> done, String... args) throws InterruptedException {
        out.reset();
        command.execute(console, args, "x");
        for (int i = 0; i < 100 && !done.test(replies()); i++) {
            Thread.sleep(50);
        }
        return replies();
    }

    private List<String> quiet(String... args) throws InterruptedException {
        out.reset();
        command.execute(console, args, "x");
        Thread.sleep(500);
        return replies();
    }

    @Test
    void statusAndVersion() throws Exception {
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
        assertEquals(List.of(), quiet(label, "wrong"));
        // the word is compared lowercased; DatabaseTask then stops at the storage that is not ready
        assertEquals(List.of(Messages.DATABASE_DISABLED.toString()), run(r -> !r.isEmpty(), label, s(103274217).toUpperCase()));
    }

    @Test
    void importerOnASourceFileStopsAtItsHiddenQuery() throws Exception {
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
        assertEquals(2, replies.size());
        assertEquals(1, run(r -> true, s(1158608917), "0").size());
        assertFalse(config2.isDebug());
    }

    @Test
    void syncPollAnswersTheStorageThatIsNotReady() throws Exception {
        ExpiryTask sync = (ExpiryTask) plugin.getProvider(ExpiryTask.class);
        List<String> heard = new ArrayList<>();
        sync.register((remote, type, message) -> heard.add(type + " " + message));
        // the ping sub-command sends nothing while the pool is down
        assertEquals(List.of(), quiet(s(1535351203))); // strings5[36]
        sync.run();
        assertEquals(List.of(), heard);
        assertFalse(sync.isRunning());
        assertTrue(err.toString(StandardCharsets.UTF_8).contains("SQLException: FallbackDatabase"));
    }

    // Two servers on one H2 database: A pings and sends a KICK; B's poll answers the ping with a REPLY to A,
    // which A's ListenerTask (the admin ping's collector) hears from B, and kicks Alex and answers REPLY Alex. The sync table's and the server registry's SQL in
    // createTables/loadRecords are hidden strings, so the test makes the sync table in the shape
    // Database2's own SQL uses and puts each server's record where loadRecords puts it.
    @Test
    void pingAndKickAreAnsweredByTheOtherServer(@TempDir Path dirB) throws Exception {
        Files.writeString(dirB.resolve("config.yml"), s(-1594169680) + ": true\n"); // Config strings[194]: sync
        VelocityPlugin pluginB = TestHost.start(dirB, Config2.class, Settings.class, SqlDatabase.class, PunishmentManager.class, ExpiryTask.class,
                Messages3.class, SessionBridge.class, BatchInsertTask.class, PunishmentCache.class, MessageProvider.class, VelocityOnlinePlayers.class);
        VelocityProxy proxyB = (VelocityProxy) pluginB.getProxy();
        proxyB.handle("/join Alex");
        Files.writeString(dir.resolve("config.yml"), s(-1594169680) + ": true\n");
        config2.load();
        HostRecord a = new HostRecord(1, "a", "a");
        HostRecord b = new HostRecord(2, "b", "b");
        SqlDatabase dbA = server(plugin, a, b);
        server(pluginB, b, a);
        try (Connection c = dbA.getConnection3(); Statement st = c.createStatement()) {
            st.execute("CREATE TABLE sync (id BIGINT AUTO_INCREMENT PRIMARY KEY, type INT, message VARCHAR(255), server BIGINT, target BIGINT)");
        }
        ExpiryTask syncA = (ExpiryTask) plugin.getProvider(ExpiryTask.class);
        ExpiryTask syncB = (ExpiryTask) pluginB.getProvider(ExpiryTask.class);
        syncA.run();
        syncB.run();
        List<HostRecord> answered = new ArrayList<>(List.of(a));
        syncA.register(new ListenerTask(command, "42", answered));
        List<String> heard = new ArrayList<>();
        syncA.register((remote, type, message) -> heard.add(remote + " " + type + " " + message));
        try (Database2 session = dbA.openSession(false)) {
            session.send(ConnectionType.PING, "42");
            new CacheRefreshTask(new PendingRequest(plugin, null, "Alex", "grief", null)).send(session);
        }
        syncB.run();
        syncA.run();
        assertEquals(List.of(a, b), answered);
        assertEquals(List.of("b REPLY 42", "b REPLY Alex"), heard);
        assertTrue(proxyB.getAllPlayers().isEmpty());
        pluginB.shutdown();
    }

    private static SqlDatabase server(VelocityPlugin host, HostRecord self, HostRecord other) throws Exception {
        SqlDatabase db = (SqlDatabase) host.getProvider(SqlDatabase.class);
        StorageTest.attachPool(db, new org.h2.Driver(), "jdbc:h2:mem:sync;DB_CLOSE_DELAY=-1");
        for (String[] field : new String[][] {{"currentHost"}, {"entries"}}) {
            Field f = SqlDatabase.class.getDeclaredField(field[0]);
            f.setAccessible(true);
            f.set(db, field[0].equals("entries") ? new HostRecord[] {self, other} : self);
        }
        return db;
    }
}
