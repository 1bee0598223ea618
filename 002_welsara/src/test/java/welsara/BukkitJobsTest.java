/*
 * Builds a plugin jar at runtime and starts one BukkitServer for the whole class from a temporary
 * folder. It then constructs and enables the plugin's modules by hand. A handler on the plugin's
 * logger copies every record into a shared list, which is cleared together with the global mute
 * before each test, so each test reads only its own log. Tests fire login, chat, command and
 * packet events or call the punishment and permission code directly. They then check the event
 * outcome, the log, the printed output or the calling thread.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.*;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;
import java.lang.reflect.Constructor;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import javax.tools.ToolProvider;
import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.bukkit.BukkitServer;

// The Bukkit entry class on the stand-in Bukkit server, in-process (one server a JVM, as Bukkit.setServer allows).
class BukkitJobsTest {
    private static BukkitServer server;
    private static BukkitPlugin plugin;
    /**
     * Copy-on-write because records arrive from server and async threads while tests read them.
     */
    private static final List<LogRecord> logged = new CopyOnWriteArrayList<>();

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        // The jar must be in the plugins folder before the server starts.
        writePluginJar(dir);
        server = BukkitServer.start(dir.toFile());
        plugin = (BukkitPlugin) server.getPluginManager().getPlugin("welsara");
        // Modules are enabled in exactly this order.
        enable(plugin, ConfigManager.class, SqlDatabase.class, PunishmentManager.class, Settings.class, ModuleBootstrap.class);
        // Added after enabling, so startup records are not kept.
        plugin.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
    }

    @BeforeEach
    void clear() {
        // The server and plugin persist across tests, so per-test state is reset here.
        logged.clear();
        ((Settings) plugin.getProvider(Settings.class)).setMuted(false);
    }

    // The server builds a plugin's main class from the plugin's own class loader only, and the project's classes are
    // on the test class path, so the jar's main class is an empty subclass of BukkitPlugin; plugin.yml is the project's.
    private static void writePluginJar(Path dir) throws Exception {
        // Location of the compiled project classes, where plugin.yml is read from.
        Path classes = Path.of(BukkitPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path source = Files.createDirectories(dir.resolve("src/bukkitmain")).resolve("Main.java");
        Files.writeString(source, "package bukkitmain; public class Main extends welsara.BukkitPlugin {}");
        Path out = Files.createDirectories(dir.resolve("out"));
        // Needs a JDK, because without a system compiler the returned null makes this call throw;
        // an exit code of 0 means Main compiled.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
                "-cp", System.getProperty("java.class.path"), "-d", out.toString(), source.toString()));
        // If plugin.yml's main line differs from this exact text, replace changes nothing and the
        // jar keeps the original main class.
        String yml = Files.readString(classes.resolve("plugin.yml")).replace("main: welsara.BukkitPlugin", "main: bukkitmain.Main");
        Path jarFile = Files.createDirectories(dir.resolve("plugins")).resolve("welsara.jar");
        // The jar holds only plugin.yml and the compiled Main class.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(jarFile))) {
            jar.putNextEntry(new JarEntry("plugin.yml"));
            jar.write(yml.getBytes(StandardCharsets.UTF_8));
            jar.putNextEntry(new JarEntry("bukkitmain/Main.class"));
            jar.write(Files.readAllBytes(out.resolve("bukkitmain/Main.class")));
        }
    }

    // The class scanner finds no module (its jar-entry suffix is hidden): build the named ones and enable them in order.
    @SafeVarargs
    private static void enable(BukkitPlugin host, Class<? extends AbstractDatabase>... modules) throws Exception {
        AbstractDatabase[] built = new AbstractDatabase[modules.length];
        for (int i = 0; i < modules.length; i++) {
            // Every module needs a constructor taking a PluginHost, and setAccessible reaches
            // non-public ones.
            Constructor<? extends AbstractDatabase> constructor = modules[i].getDeclaredConstructor(PluginHost.class);
            constructor.setAccessible(true);
            built[i] = constructor.newInstance(host);
        }
        // All modules are built and handed to the host's state before the first enable runs.
        host.getState().tasks = built;
        for (AbstractDatabase module : built) {
            module.enable();
        }
    }

    private static Player join(String name) {
        server.handleLine("/join " + name);
        // orElseThrow fails the test if the join did not add a player of that name.
        return server.getOnlinePlayers().stream().filter(player -> player.getName().equals(name)).findFirst().orElseThrow();
    }

    private static AsyncPlayerPreLoginEvent preLogin(String name) throws Exception {
        AsyncPlayerPreLoginEvent event = new AsyncPlayerPreLoginEvent(name, InetAddress.getByName("10.0.0.5"), UUID.randomUUID());
        server.getPluginManager().callEvent(event);
        return event;
    }

    // SqlDatabase.handleError logs the stack trace it renders.
    private static boolean handled(Class<? extends Throwable> type) {
        // A handled error is recognised by a message that starts with the exception's class name
        // and a colon, for example "java.sql.SQLException: ...".
        return logged.stream().anyMatch(record -> record.getMessage().startsWith(type.getName() + ":"));
    }

    // The server logs an exception that escaped a listener with the exception.
    private static boolean escaped(Class<? extends Throwable> type) {
        // Records without a thrown exception never match, since isInstance of null is false.
        return logged.stream().anyMatch(record -> type.isInstance(record.getThrown()));
    }

    // The storage does not start (its driver entries are split on a hidden separator), so the ban lookup gets the
    // fallback session: its SQLException goes to SqlDatabase.handleError and the login goes on.
    @Test
    void banLookupAtPreLoginStopsAtTheDatabaseAndLetsTheLoginThrough() throws Exception {
        AsyncPlayerPreLoginEvent event = preLogin("Bob");
        assertEquals(AsyncPlayerPreLoginEvent.Result.ALLOWED, event.getLoginResult());
        assertTrue(handled(SQLException.class));
    }

    // A name longer than the configured limit (16 by default) is refused before any lookup; the refusal stops at
    // Result.valueOf of a hidden result name.
    @Test
    void nameOverTheLimitIsRefusedUpToTheHiddenResultName() throws Exception {
        // Sixteen_Chars_Ok is exactly 16 characters and passes; Seventeen_Chars_X below is 17, one
        // over.
        preLogin("Sixteen_Chars_Ok");
        assertFalse(escaped(IllegalArgumentException.class));
        String name = "Seventeen_Chars_X";
        preLogin(name);
        // The refusal is logged as a warning naming the player.
        assertTrue(logged.stream().anyMatch(record -> record.getLevel() == Level.WARNING && record.getMessage().contains(name)));
        assertTrue(escaped(IllegalArgumentException.class));
    }

    @Test
    void chatOfAMutedPlayerIsCancelled() {
        Player alice = join("Alice");
        ((Settings) plugin.getProvider(Settings.class)).setMuted(true);
        // The first argument marks the event as asynchronous.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, alice, "hello", new HashSet<>(server.getOnlinePlayers()));
        server.getPluginManager().callEvent(event);
        assertTrue(event.isCancelled());
    }

    // Commands come on the primary thread, where the mute lookup must open its session forced; with no database its
    // error goes to SqlDatabase.handleError, and a command that the global mute does not list goes through.
    @Test
    void commandOfAMutedPlayerReachesTheMuteLookup() throws Exception {
        Player carl = join("Carl");
        ((Settings) plugin.getProvider(Settings.class)).setMuted(true);
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(carl, "/spawn");
        // callSyncMethod runs the event on the primary thread, and get blocks until it finishes.
        server.getScheduler().callSyncMethod(plugin, () -> {
            server.getPluginManager().callEvent(event);
            return null;
        }).get();
        assertFalse(escaped(AssertionError.class));
        assertTrue(handled(SQLException.class));
        // The command was neither cancelled nor left with an SQLException escaping.
        assertFalse(escaped(SQLException.class) || event.isCancelled());
    }

    // A kick runs on the server thread, as Bukkit requires of it.
    @Test
    void kickRunsOnTheServerThread() throws Exception {
        Player gus = join("Gus");
        List<String> threads = new CopyOnWriteArrayList<>();
        PrintStream out = System.out;
        // Records the thread that prints the kick line; the original stream is restored in finally
        // even when the wait fails.
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                if (line.startsWith("[kicked Gus]")) {
                    threads.add(Thread.currentThread().getName());
                }
                super.println(line);
            }
        });
        try {
            ((PunishmentManager) plugin.getProvider(PunishmentManager.class)).kick(plugin.toUser(gus), "bye");
            // Up to 100 waits of 50 ms for the kick to print.
            for (int i = 0; i < 100 && threads.isEmpty(); i++) {
                Thread.sleep(50);
            }
        } finally {
            System.setOut(out);
        }
        // Exactly one kick line, printed on the thread named "Server thread".
        assertEquals(List.of("Server thread"), threads);
    }

    // Registered as the host registers it (ModuleBootstrap names the ProtocolLib class by a hidden string, so
    // executeCommand finds no class): legacy colour codes inside a component become JSON components.
    @Test
    void chatPacketWithLegacyColoursIsRewrittenToComponents() {
        Player dana = join("Dana");
        // The listener is registered directly, through the host's own registration method.
        plugin.registerListeners(new PluginListener[] {new ChatPacketListener(plugin)});
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.CHAT);
        packet.getChatComponents().write(0, WrappedChatComponent.fromJson("{\"text\":\"\u00a7cBanned \u00a7lnow\"}"));
        ProtocolLibrary.getProtocolManager().sendServerPacket(dana, packet);
        // §c sets red and §l adds bold. The colour carries on, so "now" is both red and bold, and
        // the outer text is empty.
        assertEquals("{\"extra\":[{\"color\":\"red\",\"text\":\"Banned \"},{\"bold\":true,\"color\":\"red\",\"text\":\"now\"}],\"text\":\"\"}",
                packet.getChatComponents().read(0).getJson());
    }

    // PunishmentManager looks the Vault services up by hidden class names (none found); the same call with the
    // services' names, then PermissionBridge asks them.
    @Test
    void vaultServicesAnswerPermissionBridge() {
        PunishmentManager manager = (PunishmentManager) plugin.getProvider(PunishmentManager.class);
        // Null before the test sets it.
        assertNull(manager.sessionCache);
        // The caches are set directly, from the Permission and Chat class names.
        manager.sessionCache = PermissionBridge.INSTANCE.getServiceProvider(Permission.class.getName());
        manager.secondaryCache = PermissionBridge.INSTANCE.getServiceProvider(Chat.class.getName());
        Player erin = join("Erin");
        Player finn = join("Finn");
        // Erin gets the permission and a prefix through server console commands; Finn gets
        // neither.
        server.handleLine("/perm Erin welsara.notify");
        server.handleLine("/prefix Erin [Mod]");
        // The provider name is the one the test server's permission service reports.
        assertEquals("StandInPermissions", PermissionBridge.INSTANCE.getProvider());
        assertTrue(PermissionBridge.INSTANCE.check(erin, "welsara.notify", null));
        assertFalse(PermissionBridge.INSTANCE.check(finn, "welsara.notify", null));
        assertEquals("[Mod]", PermissionBridge.INSTANCE.getPlayerPrefix(erin));
        assertEquals("[Mod]", PermissionBridge.INSTANCE.getPlayerPrefix(erin.getUniqueId()));
        // A player without a prefix gets an empty string, not null.
        assertEquals("", PermissionBridge.INSTANCE.getPlayerPrefix(finn));
    }
}
