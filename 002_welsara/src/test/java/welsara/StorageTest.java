/*
 * Checks how SqlDatabase loads a JDBC driver into its own class loader, runs a HikariCP pool over
 * it, and carries on when the database refuses its table statements or its driver entries cannot
 * be parsed. Each test starts a fresh plugin with only ConfigManager and SqlDatabase in its own
 * temp folder, loads a driver jar copied from the test classpath, then attaches the pool by
 * reflection instead of letting the plugin connect. The static helpers attachPool, ready and sql
 * are also what PunishmentJobsTest uses to set up its storage and read rows back. The network test
 * runs only when its environment variable names a server.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.*;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.zaxxer.hikari.HikariConfig;
import com.zaxxer.hikari.HikariDataSource;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;
import org.junit.jupiter.api.io.TempDir;

// Storage: the JDBC driver from the plugin's drivers folder, the pool over it, and the error paths
// that statements and driver entries built from hidden strings take.
class StorageTest {
    /**
     * Not static, so each test gets a new folder; loadDriver's before-and-after listing depends on
     * that.
     */
    @TempDir
    Path dir;

    /**
     * Set by loadDriver to the copied jar, then compared with the driver's class loader URLs; it
     * is null until loadDriver runs.
     */
    private File driverJar;

    @Test
    void driverFromDriversFolderServesThePool() throws Exception {
        SqlDatabase db = start();
        // org.h2.Driver from the test classpath only locates the jar; the driver returned comes
        // from a loader over the copy.
        Driver driver = loadDriver(db, "h2", org.h2.Driver.class);

        ClassLoader loader = driver.getClass().getClassLoader();
        assertInstanceOf(URLClassLoader.class, loader);
        // The driver class was defined by a URLClassLoader holding exactly one URL, the copy in
        // the drivers folder.
        assertArrayEquals(new URL[]{driverJar.toURI().toURL()}, ((URLClassLoader) loader).getURLs());

        // Without DB_CLOSE_DELAY this in-memory database lives only while a connection to it is
        // open.
        attachPool(db, driver, "jdbc:h2:mem:pool");
        try (Connection connection = db.getJdbcConnection()) {
            // isValid waits at most one second.
            assertTrue(connection.isValid(1));
        }
        db.getPool().close();
    }

    // The table statements are built from hidden strings, so the database refuses them: createTables
    // logs the refusal through handleError, gives the connection back, and sessions fall back.
    @Test
    void refusedTableStatementsAreLoggedAndStorageKeepsRunning() throws Throwable {
        SqlDatabase db = start();
        attachPool(db, loadDriver(db, "h2", org.h2.Driver.class), "jdbc:h2:mem:refused");

        // stderrOf returns what was logged while createTables ran and re-prints it;
        // JdbcBatchUpdateException is the H2 driver's batch failure.
        String log = stderrOf(() -> db.createTables(System.nanoTime(), true, true, true));
        assertTrue(log.contains("JdbcBatchUpdateException"), log);
        // the setup task that createTables hands to a plugin thread may still hold its own connection
        for (int i = 0; i < 100 && db.getPool().getHikariPoolMXBean().getActiveConnections() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, db.getPool().getHikariPoolMXBean().getActiveConnections());

        // Once the tables have failed, openSession answers with a FallbackDatabase that reports
        // itself unavailable, not with a session on the pool.
        DatabaseSession session = db.openSession(true);
        assertInstanceOf(FallbackDatabase.class, session);
        assertTrue(session.isUnavailable());
        session.close();
        // The pool itself still hands out valid connections after the failure.
        try (Connection connection = db.getJdbcConnection()) {
            assertTrue(connection.isValid(1));
        }
        db.getPool().close();
    }

    // The network type: the build's PostgreSQL driver from the drivers folder, the pool on the server
    // that .ci/run starts and names in WELSARA_TEST_DB_URL (skipped when a plain `mvn verify` lacks it),
    // and the table statements built from hidden strings, which the server refuses through handleError.
    @Test
    void networkServerServesThePoolAndRefusesHiddenTableStatements() throws Throwable {
        String url = System.getenv("WELSARA_TEST_DB_URL");
        // assumeTrue aborts the test as skipped, not failed, when the variable is absent.
        assumeTrue(url != null, "WELSARA_TEST_DB_URL is not set");
        SqlDatabase db = start();
        Driver driver = loadDriver(db, "postgresql", org.postgresql.Driver.class);
        // This is the same one-URL class loader check as in the H2 test, here for the PostgreSQL
        // jar.
        assertArrayEquals(new URL[]{driverJar.toURI().toURL()}, ((URLClassLoader) driver.getClass().getClassLoader()).getURLs());
        attachPool(db, driver, url);
        try (Connection connection = db.getJdbcConnection()) {
            assertTrue(connection.isValid(1));
        }

        String log = stderrOf(() -> db.createTables(System.nanoTime(), true, true, true));
        // Matches java.sql.BatchUpdateException by its full class name.
        assertTrue(log.contains(BatchUpdateException.class.getName()), log);
        db.getPool().close();
    }

    // The default driver entries and their separator are hidden strings, so parseDrivers fails on the
    // first entry during enable(): enable() logs it through handleError and the plugin runs without a pool.
    @Test
    void startWithHiddenDriverEntriesRunsWithoutPool() throws Throwable {
        // A one-element array lets the lambda store the result, since a captured local must be
        // effectively final.
        SqlDatabase[] db = new SqlDatabase[1];
        String log = stderrOf(() -> db[0] = start());
        // The parse failure is logged rather than thrown: start() still returns a plugin, and its
        // pool stays null.
        assertTrue(log.contains(ArrayIndexOutOfBoundsException.class.getName()), log);
        assertNull(db[0].getPool());
        // the settings override from the environment is told, but not its values
        assertTrue(log.contains(ProxyJobsTest.hidden(Config.class, "strings", 34)), log);
        assertFalse(log.contains("override-secret"), log);

        // Without a pool, sessions also fall back and report themselves unavailable.
        DatabaseSession session = db[0].openSession(true);
        assertInstanceOf(FallbackDatabase.class, session);
        assertTrue(session.isUnavailable());
    }

    private SqlDatabase start() throws Exception {
        // Each call builds a new plugin on this test's temp folder, enabling only these two
        // modules.
        return (SqlDatabase) TestHost.start(dir, ConfigManager.class, SqlDatabase.class).getProvider(SqlDatabase.class);
    }

    // With no jar and no URL the code downloads nothing and answers null; the folder it made is the
    // drivers folder, where the build's driver jar then goes under the last segment of the entry's URL.
    private Driver loadDriver(SqlDatabase db, String name, Class<? extends Driver> type) throws Exception {
        // The jar that holds the driver class is found through its code source, and its URI is
        // turned into a file path.
        File jar = new File(type.getProtectionDomain().getCodeSource().getLocation().toURI());
        // A snapshot of the folder, so the one entry loadDriver then adds can be picked out.
        List<File> before = Arrays.asList(dir.toFile().listFiles());
        assertNull(db.loadDriver(new ConnectionInfo(name, type.getName(), null, null, null), true));
        File folder = Arrays.stream(dir.toFile().listFiles()).filter(f -> !before.contains(f)).findFirst().orElseThrow();
        // Files.copy refuses an existing target, so a second loadDriver in the same test would
        // throw FileAlreadyExistsException.
        driverJar = Files.copy(jar.toPath(), folder.toPath().resolve(jar.getName())).toFile();
        // The URL given now is the original jar's URI, whose last segment is the copied file's
        // name, so the copy is the file the entry finds.
        Driver driver = db.loadDriver(new ConnectionInfo(name, type.getName(), jar.toURI().toString(), null, null), true);
        assertNotNull(driver);
        return driver;
    }

    // The pool as connect() builds it once the URL is known: HikariCP over the plugin's DriverDataSource.
    static void attachPool(SqlDatabase db, Driver driver, String url) throws Exception {
        HikariConfig config = new HikariConfig();
        // A DataSource set on the config makes HikariCP take connections from it instead of from a
        // JDBC URL; the data source properties come from the same config.
        config.setDataSource(new DriverDataSource(url, driver, config.getDataSourceProperties()));
        Field field = SqlDatabase.class.getDeclaredField("dataSource");
        field.setAccessible(true);
        // Creating HikariDataSource from a config starts the pool at once, so a URL that cannot
        // connect fails here. Any earlier value of the field is replaced without being closed.
        field.set(db, new HikariDataSource(config));
    }

    // Storage as the hidden schema and server-record steps would leave it: the pool on the named H2 database, the
    // tables in the shape DatabaseSession's own SQL uses (the player table also under the column names readRecord reads),
    // and this server's record where loadRecords puts it; with sync on in the config, sessions then open.
    static SqlDatabase ready(PluginHost host, String name, HostRecord self, HostRecord... others) throws Exception {
        SqlDatabase db = (SqlDatabase) host.getProvider(SqlDatabase.class);
        // DB_CLOSE_DELAY=-1 keeps the named in-memory database for the life of the VM, so tables
        // and rows survive between connections and between tests that use the same name.
        attachPool(db, new org.h2.Driver(), "jdbc:h2:mem:" + name + ";DB_CLOSE_DELAY=-1");
        // PunishmentManager's table supplies the column names readRecord uses.
        String[] column = PunishmentJobsTest.strings(PunishmentManager.class, "STRINGS");
        try (Connection c = db.getJdbcConnection(); Statement st = c.createStatement()) {
            // Every table that ColumnType lists gets the same punishment columns; the table name
            // is the value's string form. IF NOT EXISTS lets ready run again on a name that
            // already has tables.
            for (ColumnType table : ColumnType.Companion.all()) {
                st.execute("CREATE TABLE IF NOT EXISTS " + table + " (id BIGINT AUTO_INCREMENT PRIMARY KEY, uuid VARCHAR(36), ip VARCHAR(45),"
                        + " reason VARCHAR(255), banned_by_uuid VARCHAR(36), banned_by_name VARCHAR(64), server_scope VARCHAR(64), server_origin VARCHAR(64),"
                        + " time BIGINT, until BIGINT, template TINYINT, silent BOOLEAN, ipban BOOLEAN, active BOOLEAN, warned BOOLEAN,"
                        + " removed_by_uuid VARCHAR(36), removed_by_name VARCHAR(64), removed_by_reason VARCHAR(255), removed_by_date BIGINT)");
            }
            // The four quoted columns are H2 computed columns that mirror name, uuid, ip and date,
            // so a read under either name gives the same value; quoting keeps their case as
            // written.
            st.execute("CREATE TABLE IF NOT EXISTS " + ColumnType.PLAYERS + " (name VARCHAR(16), uuid VARCHAR(36), ip VARCHAR(45), date TIMESTAMP, \""
                    + column[64] + "\" VARCHAR(16) AS name, \"" + column[65] + "\" VARCHAR(36) AS uuid, \"" + column[66] + "\" VARCHAR(45) AS ip, \""
                    + column[67] + "\" TIMESTAMP AS date)");
            st.execute("CREATE TABLE IF NOT EXISTS " + ColumnType.SYNC_QUEUE
                    + " (id BIGINT AUTO_INCREMENT PRIMARY KEY, type INT, message VARCHAR(4096), server BIGINT, target BIGINT)");
        }
        // This server's record goes first, followed by the others in the order given.
        HostRecord[] entries = new HostRecord[others.length + 1];
        entries[0] = self;
        System.arraycopy(others, 0, entries, 1, others.length);
        // Both fields are private and written by reflection: currentHost gets self, and entries
        // gets the whole array.
        for (String field : new String[] {"currentHost", "entries"}) {
            Field f = SqlDatabase.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(db, field.equals("entries") ? entries : self);
        }
        return db;
    }

    // Runs the statement on the storage's pool: the rows of a query, or none.
    static List<List<Object>> sql(SqlDatabase db, String sql) throws Exception {
        List<List<Object>> rows = new java.util.ArrayList<>();
        try (Connection c = db.getJdbcConnection(); Statement st = c.createStatement()) {
            // execute answers true only when the first result is a result set, so an update or DDL
            // statement leaves the list empty.
            if (st.execute(sql)) {
                try (java.sql.ResultSet set = st.getResultSet()) {
                    while (set.next()) {
                        List<Object> row = new java.util.ArrayList<>();
                        // Columns are numbered from 1; getObject gives each value as the driver's
                        // Java type, e.g. Boolean for a BOOLEAN column.
                        for (int i = 1; i <= set.getMetaData().getColumnCount(); i++) {
                            row.add(set.getObject(i));
                        }
                        rows.add(row);
                    }
                }
            }
        }
        return rows;
    }

    private static String stderrOf(Executable action) throws Throwable {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        // If the action throws, stderr is still restored and the captured text re-printed, and the
        // exception then propagates instead of the text being returned.
        try {
            action.execute();
        } finally {
            System.setErr(err);
            err.print(out);
        }
        return out.toString();
    }
}
