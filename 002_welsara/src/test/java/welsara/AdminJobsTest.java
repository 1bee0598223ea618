package welsara;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.*;
import java.sql.*;
import java.util.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdminJobsTest {
    @TempDir
    Path dir;

    @Test
    void explore() throws Exception {
        PrintStream old = System.out, oldErr = System.err;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        System.setErr(new PrintStream(err, true));
        try {
            VelocityPlugin plugin = TestHost.start(dir, Config2.class, Settings.class, SqlDatabase.class, PunishmentManager.class, ExpiryTask.class, Messages3.class, PunishmentCache.class, BatchInsertTask.class, MessageProvider.class, SessionBridge.class, TableSettings.class);
            WelsaRaCommand command = new WelsaRaCommand(plugin);
            CommandSender2 console = plugin.getCurrentUser();
            Config2 config2 = (Config2) plugin.getProvider(Config2.class);
            System.out.println("files " + Arrays.toString(dir.toFile().list()) + " cfg=" + Files.readString(dir.resolve("config.yml")));
            Files.writeString(dir.resolve("config.yml"), "sba42bdf6: 3\n");
            command.execute(console, new String[]{"s9c26d74d"}, "x");
            Thread.sleep(1500);
            System.out.println("level after reload " + config2.getDebugLevel());
            String url = "jdbc:h2:" + dir.resolve("source").toAbsolutePath();
            try (Connection c = DriverManager.getConnection(url); Statement s = c.createStatement()) {
                s.execute("CREATE TABLE bans (name VARCHAR(16), uuid VARCHAR(36), reason VARCHAR(100))");
                s.execute("INSERT INTO bans VALUES ('Alex', '8667ba71b85a4004af54457a9734eed7', 'grief')");
            }
            DatabaseHistoryLoader loader = new DatabaseHistoryLoader(plugin);
            System.out.println("name " + loader.getName() + " matches " + loader.matchesName(loader.getName().toUpperCase()));
            try (Connection c = DriverManager.getConnection(url)) {
                loader.process(loader.getName(), c, ((SqlDatabase) plugin.getProvider(SqlDatabase.class)).getConnection(), false);
            }
            System.out.println("updates " + loader.getUpdateCount());
        } finally {
            System.setOut(old);
            System.setErr(oldErr);
            System.out.println(buf);
            System.out.println("ERR>>" + err.toString().replaceAll("(?m)^\\s+at .*\\n", ""));
        }
    }
}
