/*
 * Starts a fresh Velocity-hosted plugin for every test from a config.yml it writes, joins stub
 * players and runs commands and listeners directly. What each player was sent is read by tapping
 * System.out. capture swaps System.out for a stream that records every println into lines before
 * passing it on. stop shuts the plugin down and restores the real stream, so each test sees only
 * its own output. sentTo filters those lines by the "[to NAME] " prefix, and await polls where
 * replies are sent from another thread. Permission and config keys are read by position from the
 * classes' own string arrays through hidden, so the indexes must follow those arrays.
 */
package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.proxy.Player;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import stubs.velocity.VelocityProxy;

// The proxy jobs driven on the Velocity entry class and the stand-in proxy. What the stand-in players
// are sent is read from the lines the stand-in prints ("[to NAME] text").
class ProxyJobsTest {
    /**
     * Not static, so each test gets its own folder and no config.yml or plugin data carries over
     * between tests.
     */
    @TempDir
    Path dir;
    /**
     * Synchronized because plugin work on other threads can print while a test reads; sentTo also
     * holds its lock while streaming, since iterating such a list needs it.
     */
    private final List<String> lines = Collections.synchronizedList(new ArrayList<>());
    private PrintStream console;
    private VelocityPlugin plugin;
    private VelocityProxy proxy;

    @BeforeEach
    void capture() {
        // The real stream is kept so stop can put it back and so captured lines still reach the
        // console.
        console = System.out;
        // Only println(String) is overridden, so print, printf or println of other types are not
        // recorded; autoflush true pushes each line out at once.
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                lines.add(line);
                super.println(line);
            }
        });
    }

    @AfterEach
    void stop() {
        // plugin is still null when a test failed before calling start.
        if (plugin != null) {
            // Shutdown runs before System.out is restored, so anything it prints still passes
            // through the capturing stream.
            plugin.shutdown();
        }
        System.setOut(console);
    }

    // The placeholder the code computes for one of its hidden strings.
    static String hidden(Class<?> type, String field, int index) throws Exception {
        // getDeclaredField sees only fields declared on type itself; setAccessible opens a private
        // array, and get(null) works because the field is static.
        Field strings = type.getDeclaredField(field);
        strings.setAccessible(true);
        return ((String[]) strings.get(null))[index];
    }

    private void start(String config) throws Exception {
        // Written before the host starts so the plugin reads it at startup; an empty config gives
        // an empty file.
        Files.writeString(dir.resolve("config.yml"), config);
        plugin = TestHost.start(dir, ConfigManager.class, SqlDatabase.class, PunishmentManager.class, Settings.class, Placeholders.class,
                SessionBridge.class, BatchInsertTask.class, PunishmentCache.class, MessageProvider.class, VelocityOnlinePlayers.class);
        proxy = (VelocityProxy) plugin.getProxy();
    }

    private CommandSender2 join(String name, String... permissions) {
        proxy.handle("/join " + name);
        for (String permission : permissions) {
            // Each permission is granted by a separate /perm line after the join, so the player is
            // already online when it arrives.
            proxy.handle("/perm " + name + " " + permission);
        }
        // The plugin's own sender wrapper is returned so commands can be executed as that player.
        return plugin.toUser(online(name));
    }

    private Player online(String name) {
        // Null when no online player has that name, which the login tests use to detect a refused
        // join.
        return proxy.getAllPlayers().stream().filter(player -> player.getUsername().equals(name)).findFirst().orElse(null);
    }

    private List<String> sentTo(String name) {
        synchronized (lines) {
            // Drops the prefix: "[to " is 4 characters and "] " is 2, so name.length() + 6 go,
            // e.g. 11 for Alice; toList takes a snapshot under the lock.
            return lines.stream().filter(line -> line.startsWith("[to " + name + "] ")).map(line -> line.substring(name.length() + 6)).toList();
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times with 50 ms sleeps, about five seconds, and returns quietly on
        // timeout, leaving the assertions after it to fail.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
        }
    }

    private static org.bukkit.entity.Player bukkitPlayer(String name) {
        // A JDK dynamic proxy that answers getName with the given name and null for every other
        // method, so it fits only code that reads the name.
        return (org.bukkit.entity.Player) java.lang.reflect.Proxy.newProxyInstance(ProxyJobsTest.class.getClassLoader(),
                new Class<?>[] {org.bukkit.entity.Player.class}, (self, method, args) -> method.getName().equals("getName") ? name : null);
    }

    @Test
    void clearChatSkipsBypassHoldersWhenTheSettingIsOn() throws Exception {
        // Key 224 of Config's array is the setting this test turns on.
        start(hidden(Config.class, "strings", 224) + ": true\n");
        // Index 0 of ClearChatCommand's array is the server used, index 10 the clear line, and
        // index 8 the permission Bob receives.
        String server = hidden(ClearChatCommand.class, "strings4", 0);
        String clearLine = hidden(ClearChatCommand.class, "strings4", 10);
        CommandSender2 alice = join("Alice");
        join("Bob", hidden(ClearChatCommand.class, "strings4", 8));
        // Both players move to that server so they share it with the sender.
        proxy.handle("/connect Alice " + server);
        proxy.handle("/connect Bob " + server);

        new ClearChatCommand(plugin).execute(alice, new String[0], "clear");

        // Alice, the sender, gets the clear line more than 100 times.
        assertTrue(sentTo("Alice").stream().filter(clearLine::equals).count() > 100);
        // Bob holds the bypass permission and gets nothing at all, not even the notice.
        assertEquals(List.of(), sentTo("Bob"));
    }

    @Test
    void clearChatRules() throws Exception {
        start("");
        String server = hidden(ClearChatCommand.class, "strings4", 0);
        String clearLine = hidden(ClearChatCommand.class, "strings4", 10);
        CommandSender2 alice = join("Alice");
        join("Bob", hidden(ClearChatCommand.class, "strings4", 8));
        // Carol holds index 12, which the checks below show to be the notify permission; Dave is
        // never moved to the server.
        join("Carol", hidden(ClearChatCommand.class, "strings4", 12));
        join("Dave");
        for (String name : new String[] {"Alice", "Bob", "Carol"}) {
            proxy.handle("/connect " + name + " " + server);
        }

        new ClearChatCommand(plugin).execute(alice, new String[0], "clear");

        // with the setting off the bypass permission is not looked at; a player on another server keeps his chat
        assertTrue(sentTo("Bob").stream().filter(clearLine::equals).count() > 100);
        assertEquals(List.of(), sentTo("Dave"));
        // the notice goes to the holders of the notify permission only
        assertEquals(1, sentTo("Carol").stream().filter(line -> !line.equals(clearLine)).count());
        // Alice, who lacks the notify permission, gets only clear lines.
        assertEquals(0, sentTo("Alice").stream().filter(line -> !line.equals(clearLine)).count());
    }

    @Test
    void globalChatMuteToggle() throws Exception {
        start("");
        Settings settings = (Settings) plugin.getProvider(Settings.class);
        // The group permission is the prefix at PunishmentManager index 14 joined to ToggleCommand
        // index 2.
        String group = hidden(PunishmentManager.class, "STRINGS", 14) + hidden(ToggleCommand.class, "strings", 2);
        CommandSender2 alice = join("Alice");
        join("Bob", group);
        CommandSender2 carol = join("Carol");
        ToggleCommand toggle = new ToggleCommand(plugin);

        // The same call flips the global mute, first on, then off; Carol, who holds no permission,
        // shows the current state.
        toggle.execute(alice, new String[0], "toggle");
        assertTrue(settings.isChatMuted(carol));
        toggle.execute(alice, new String[0], "toggle");
        assertFalse(settings.isChatMuted(carol));

        // Alice as sender and Bob as group holder each get the on and then the off message, in
        // that order; Carol gets none.
        List<String> told = List.of(Messages.toggleOn.toString(), Messages.toggleOff.toString());
        assertEquals(told, sentTo("Alice"));
        assertEquals(told, sentTo("Bob"));
        assertEquals(List.of(), sentTo("Carol"));
    }

    @Test
    void toggleFlagTellsTheOtherGroup() throws Exception {
        start("");
        String prefix = hidden(PunishmentManager.class, "STRINGS", 14);
        CommandSender2 alice = join("Alice");
        join("Bob", prefix + hidden(ToggleCommand.class, "strings", 2));
        join("Carol", prefix + hidden(ToggleCommand.class, "strings", 1));

        // ToggleCommand's index 0 as the argument turns the notice to the other group: the holder
        // of index 1 is told, the holder of index 2 is not.
        new ToggleCommand(plugin).execute(alice, new String[] {hidden(ToggleCommand.class, "strings", 0)}, "toggle");

        assertEquals(List.of(), sentTo("Bob"));
        assertEquals(List.of(Messages.toggleOn.toString()), sentTo("Carol"));
    }

    @Test
    void playerHidesChatForThemselves() throws Exception {
        start("");
        PunishmentManager manager = (PunishmentManager) plugin.getProvider(PunishmentManager.class);
        CommandSender2 alice = join("Alice");
        CommandSender2 bob = join("Bob");

        new IgnoreCommand(plugin).execute(alice, new String[0], "ignore");

        assertEquals(List.of(Messages.toggledOn.toString()), sentTo("Alice"));
        // the set the command writes is the one the chat listener hands to the filter
        ExcludeFilter filter = new ExcludeFilter(bob, manager.toggledSenders);
        // apply is true for a receiver whose name is in the set, here Alice, and false for Carol,
        // who is not in it.
        assertEquals(true, filter.apply(bukkitPlayer("Alice")));
        assertEquals(false, filter.apply(bukkitPlayer("Carol")));
    }

    @Test
    void excludeFilterRules() throws Exception {
        start("");
        PunishmentManager manager = (PunishmentManager) plugin.getProvider(PunishmentManager.class);
        CommandSender2 alice = join("Alice");
        IgnoreCommand ignore = new IgnoreCommand(plugin);

        // Run by plugin.getCurrentUser() instead of a player, the command adds nothing to the set.
        ignore.execute(plugin.getCurrentUser(), new String[0], "ignore");
        assertTrue(manager.toggledSenders.isEmpty());
        ignore.execute(alice, new String[0], "ignore");
        // The second run removes what the first added, so the set ends empty and Alice was told on
        // and then off.
        ignore.execute(alice, new String[0], "ignore");
        assertEquals(List.of(Messages.toggledOn.toString(), Messages.toggledOff.toString()), sentTo("Alice"));
        assertTrue(manager.toggledSenders.isEmpty());

        // the one chatting always sees his own line, even while he hides chat
        org.bukkit.entity.Player sender = bukkitPlayer("Alice");
        // The filter's sender is Alice herself, wrapped with a null first argument; both names are
        // in the set.
        ExcludeFilter filter = new ExcludeFilter(new BukkitUser(null, sender), Set.of("Alice", "Bob"));
        assertEquals(false, filter.apply(sender));
        assertEquals(true, filter.apply(bukkitPlayer("Bob")));
    }

    @Test
    void mutedPlayersChat() throws Exception {
        start("");
        Settings settings = (Settings) plugin.getProvider(Settings.class);
        CommandSender2 bob = join("Bob");
        join("Carol", hidden(PunishmentManager.class, "STRINGS", 14) + hidden(MessageAction.class, "strings", 2));

        // the Velocity listener hands the chat line to the handler, whose mute lookup is SQL; with no database
        // (its driver entries are hidden) the lookup's error is handled and the global mute still holds the line
        PlayerChatEvent chat = new PlayerChatEvent(online("Bob"), "hello");
        new VelocityServerListener(plugin).onChat(chat);
        // With no mute found and the global mute off, the event stays allowed.
        assertTrue(chat.getResult().isAllowed());
        settings.setMuted(true);
        // The same event passes again, now under the global mute, so it is denied and Bob is told
        // chat is muted.
        new VelocityServerListener(plugin).onChat(chat);
        assertFalse(chat.getResult().isAllowed());
        assertEquals(List.of(Messages.chatMuted.toString()), sentTo("Bob"));
        settings.setMuted(false);
        // A new event is needed because the previous one's result is already denied.
        chat = new PlayerChatEvent(online("Bob"), "hello");

        // what the handler does with the mute the lookup finds: the line is denied, the player is told, staff get a notice
        Punishment mute = new Punishment(PunishmentType2.MUTE, bob.getUuid(), "Staff", "spam", "Bob", null, null, bob.getUuid(),
                System.currentTimeMillis(), -1L, (byte) 0, false, false, true, 0L, 0x4000, null);
        // The mute is handed to dispatch directly, without any lookup.
        settings.getChatHandler().dispatch(chat, bob, "hello", mute);
        assertFalse(chat.getResult().isAllowed());
        // The replies arrive off the test thread, so the test waits until Bob has more than one
        // line and Carol at least one.
        await(() -> sentTo("Bob").size() > 1 && !sentTo("Carol").isEmpty());
        // Exact counts: two lines for the muted player and one notice for the holder of Carol's
        // permission.
        assertEquals(2, sentTo("Bob").size());
        assertEquals(1, sentTo("Carol").size());
    }

    @Test
    void loginCheckRefusesAnOverlongName() throws Exception {
        start("");

        proxy.handle("/join Abcdefghijklmnopq");

        assertEquals(null, online("Abcdefghijklmnopq"));
        // The refusal shows only as the stub's printed disconnect line for that name.
        assertTrue(lines.stream().anyMatch(line -> line.startsWith("Abcdefghijklmnopq was disconnected: ")));
    }

    // With storage (StorageTest.ready): a name at the limit passes; a mute does not refuse a login; a ban with the
    // global scope refuses every server; one scoped to survival lets the player on the lobby, refuses survival and
    // tells him why.
    @Test
    void loginAndConnectChecks() throws Exception {
        start(hidden(Config.class, "strings", 194) + ": true\n");
        // ready prepares the storage named login with one host record for the rows below.
        SqlDatabase storage = StorageTest.ready(plugin, "login", new HostRecord(1, "a", "a"));
        String global = hidden(CommandArgResolver.class, "strings", 1);
        // Mia is muted everywhere, Ben banned everywhere, and Cal banned on survival only.
        String[][] rows = {{"mute", "Mia", global}, {"ban", "Ben", global}, {"ban", "Cal", "survival"}};
        for (String[] row : rows) {
            // Each uuid is the offline-mode uuid of the name, which is what a joining player of
            // that name is matched by.
            StorageTest.sql(storage, "INSERT INTO " + row[0] + " (uuid, ip, reason, server_scope, time, until, template, silent, ipban, active) VALUES ('"
                    + UuidHelper.offlineUuid(row[1]) + "', '127.0.0.1', 'grief', '" + row[2] + "', 1000, 0, -1, false, false, true)");
        }

        // Abcdefghijklmnop has 16 characters, one fewer than the name refused in the test above.
        for (String name : new String[] {"Abcdefghijklmnop", "Mia", "Ben", "Cal"}) {
            proxy.handle("/join " + name);
        }
        // Cal is on the lobby after joining and then asks for survival, where his ban applies.
        proxy.handle("/connect Cal survival");

        assertTrue(lines.contains("Abcdefghijklmnop connected to lobby"));
        assertTrue(lines.contains("Mia connected to lobby"));
        assertTrue(online("Ben") == null && lines.stream().anyMatch(line -> line.startsWith("Ben was disconnected: ")));
        assertTrue(lines.contains("Cal connected to lobby") && lines.contains("Cal was refused a connection to survival"));
        // The reason reaches Cal from another thread, so the test waits for it.
        await(() -> !sentTo("Cal").isEmpty());
        assertEquals(List.of(Messages.loginDenied.toString()), sentTo("Cal"));
    }

    @Test
    void joinFollowUpTellsPermittedPlayersOfALoadError() throws Exception {
        // on an excluded server the ban lookup is skipped and the join goes on to the follow-up
        Files.writeString(dir.resolve(VelocityPlugin.strings[0]), "a: [\n");
        // The list holds lobby, the server joined players land on.
        start(hidden(Config.class, "strings", 201) + ": [lobby]\n");
        // Alice holds the permission at PunishmentManager index 132 and is told of the error; Bob,
        // without it, gets nothing.
        join("Alice", hidden(PunishmentManager.class, "STRINGS", 132));
        join("Bob");

        await(() -> !sentTo("Alice").isEmpty());

        assertEquals(List.of(Messages.DATA_STORE_ERROR.toString()), sentTo("Alice"));
        assertEquals(List.of(), sentTo("Bob"));
    }
}
