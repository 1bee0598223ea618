// Stand-in Bukkit server: loads the plugin jars in <run>/plugins and takes console and player lines from standard input.
package stubs.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicePriority;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Implements only a handful of Server's methods and is driven entirely by console lines. Unlike a
 * real server there are no worlds, no ticks and no network, so joins, chat and commands happen
 * only when a line asks for them.
 */
public final class BukkitServer implements Server {
    private static final Logger LOGGER = Logger.getLogger("Server");
    private final File pluginsFolder;
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final StandInScheduler scheduler = new StandInScheduler();
    private final StandInServicesManager servicesManager = new StandInServicesManager();
    private final StandInMessenger messenger = new StandInMessenger();
    private final StandInConsole console = new StandInConsole();
    final StandInPermission permission = new StandInPermission();
    private final StandInChat chat = new StandInChat();
    private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();
    private final Map<String, StandInPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Map<UUID, String> knownNames = new ConcurrentHashMap<>();
    private final List<Plugin> enabled = new ArrayList<>();

    private BukkitServer(File runFolder) {
        this.pluginsFolder = new File(runFolder, "plugins");
    }

    public static void main(String[] args) throws Exception {
        if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
            System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%6$s%n");
        }
        BukkitServer server = start(new File(args.length > 0 ? args[0] : "."));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && server.handleLine(line.trim())) {
            // next line
        }
        server.scheduler.sync(() -> {
            server.stopPlugins();
            return null;
        });
        server.scheduler.shutdown();
        System.exit(0);
    }

    // Sets the server up and starts the plugins in <run>/plugins; main then reads the console lines (a test calls handleLine).
    public static BukkitServer start(File runFolder) throws Exception {
        BukkitServer server = new BukkitServer(runFolder);
        Bukkit.setServer(server);
        server.servicesManager.register(Permission.class, server.permission, null, ServicePriority.Normal);
        server.servicesManager.register(Chat.class, server.chat, null, ServicePriority.Normal);
        server.scheduler.sync(() -> {
            server.startPlugins();
            return null;
        });
        return server;
    }

    private void startPlugins() throws Exception {
        pluginsFolder.mkdirs();
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        // Jars start in file-name order, whereas Bukkit orders plugins by their depend, softdepend
        // and loadbefore entries.
        Arrays.sort(jars);
        List<JavaPlugin> loaded = new ArrayList<>();
        for (File jar : jars) {
            try {
                JavaPlugin plugin = loadPlugin(jar);
                if (plugin != null) {
                    loaded.add(plugin);
                }
            } catch (Throwable t) {
                LOGGER.log(Level.SEVERE, "Could not load '" + jar + "'", t);
            }
        }
        for (JavaPlugin plugin : loaded) {
            try {
                plugin.onLoad();
            } catch (Throwable t) {
                LOGGER.log(Level.SEVERE, "Error initializing " + plugin.getDescription().getName(), t);
            }
        }
        for (JavaPlugin plugin : loaded) {
            List<String> names = registerCommands(plugin);
            LOGGER.info("Enabling " + plugin.getDescription().getName() + " v" + plugin.getDescription().getVersion());
            try {
                plugin.setEnabled(true);
                enabled.add(plugin);
            } catch (Throwable t) {
                LOGGER.log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getName(), t);
            }
            System.out.println("Commands of " + plugin.getDescription().getName() + ": " + String.join(", ", names));
        }
    }

    private JavaPlugin loadPlugin(File jar) throws Exception {
        PluginDescriptionFile description;
        try (JarFile file = new JarFile(jar)) {
            JarEntry entry = file.getJarEntry("plugin.yml");
            if (entry == null) {
                LOGGER.warning(jar + " has no plugin.yml");
                return null;
            }
            try (InputStream stream = file.getInputStream(entry)) {
                description = new PluginDescriptionFile(stream);
            }
        }
        LOGGER.info("Loading " + description.getName() + " v" + description.getVersion());
        PluginClassLoader loader = new PluginClassLoader(jar.toURI().toURL(), getClass().getClassLoader(), this, description,
                new File(pluginsFolder, description.getName()));
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        pluginManager.addPlugin(plugin);
        return plugin;
    }

    private List<String> registerCommands(Plugin plugin) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey(), plugin);
            Map<String, Object> section = entry.getValue();
            List<String> aliases = new ArrayList<>();
            Object value = section.get("aliases");
            if (value instanceof List) {
                for (Object alias : (List<?>) value) {
                    aliases.add(String.valueOf(alias));
                }
            } else if (value != null) {
                aliases.add(String.valueOf(value));
            }
            command.setAliases(aliases);
            if (section.get("permission") != null) {
                command.setPermission(String.valueOf(section.get("permission")));
            }
            if (section.get("permission-message") != null) {
                command.setPermissionMessage(String.valueOf(section.get("permission-message")));
            }
            if (section.get("usage") != null) {
                command.setUsage(String.valueOf(section.get("usage")));
            }
            // Only the bare label and aliases are registered, and the first plugin to claim one
            // keeps it; Bukkit also registers a "plugin:label" form, so a clashing command stays
            // reachable there.
            if (commands.putIfAbsent(command.getName().toLowerCase(Locale.ROOT), command) == null) {
                names.add(command.getName());
            }
            for (String alias : aliases) {
                commands.putIfAbsent(alias.toLowerCase(Locale.ROOT), command);
            }
        }
        return names;
    }

    private void stopPlugins() {
        for (int i = enabled.size() - 1; i >= 0; i--) {
            Plugin plugin = enabled.get(i);
            LOGGER.info("Disabling " + plugin.getDescription().getName());
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable t) {
                LOGGER.log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getName(), t);
            }
            scheduler.cancelTasks(plugin);
            pluginManager.unregister(plugin);
        }
    }

    // One console line; false at /stop.
    public boolean handleLine(String line) {
        String[] parts = line.split(" ", 3);
        try {
            switch (parts[0]) {
                case "":
                    return true;
                case "/stop":
                    return false;
                case "/join":
                    join(parts[1], parts.length > 2 ? parts[2] : "127.0.0.1");
                    return true;
                case "/chat":
                    chat(parts[1], parts[2]);
                    return true;
                case "/quit":
                    // Leaving fires no PlayerQuitEvent in this stub, unlike Bukkit.
                    StandInPlayer player = players.get(parts[1].toLowerCase(Locale.ROOT));
                    if (player != null && removePlayer(player)) {
                        System.out.println(player.getName() + " left the game");
                    }
                    return true;
                case "/perm":
                    permission.add(parts[1], parts[2]);
                    return true;
                case "/prefix":
                    chat.prefixes.put(parts[1].toLowerCase(Locale.ROOT), parts[2]);
                    return true;
                case "/suffix":
                    chat.suffixes.put(parts[1].toLowerCase(Locale.ROOT), parts[2]);
                    return true;
                default:
                    String commandLine = line.startsWith("/") ? line.substring(1) : line;
                    // Console lines fire no ServerCommandEvent here, unlike Bukkit, so plugins can
                    // neither see nor cancel them.
                    scheduler.sync(() -> {
                        if (!dispatchCommand(console, commandLine)) {
                            console.sendMessage("Unknown command");
                        }
                        return null;
                    });
                    return true;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            System.out.println("Usage: /join NAME [IP] | /chat NAME TEXT | /quit NAME | /perm NAME PERM | /prefix NAME TEXT | /suffix NAME TEXT | /stop | COMMAND");
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error handling '" + line + "'", e);
        }
        return true;
    }

    private void join(String name, String ip) throws Exception {
        if (players.containsKey(name.toLowerCase(Locale.ROOT))) {
            System.out.println(name + " is already online");
            return;
        }
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        AsyncPlayerPreLoginEvent event = new AsyncPlayerPreLoginEvent(name, InetAddress.getByName(ip), uuid);
        // Only AsyncPlayerPreLoginEvent fires here; Bukkit follows an allowed login with
        // PlayerLoginEvent and PlayerJoinEvent.
        scheduler.async(() -> {
            pluginManager.callEvent(event);
            return null;
        });
        if (event.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            System.out.println("[login refused " + name + "] " + event.getKickMessage());
            return;
        }
        knownNames.put(uuid, name);
        players.put(name.toLowerCase(Locale.ROOT), new StandInPlayer(this, name, uuid, new InetSocketAddress(event.getAddress(), 25565)));
        System.out.println(name + " joined the game");
    }

    private void chat(String name, String text) throws Exception {
        StandInPlayer player = players.get(name.toLowerCase(Locale.ROOT));
        if (player == null) {
            System.out.println(name + " is not online");
            return;
        }
        if (text.startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
            scheduler.sync(() -> {
                pluginManager.callEvent(event);
                if (event.isCancelled()) {
                    System.out.println("[chat cancelled " + player.getName() + "]");
                } else if (!dispatchCommand(player, event.getMessage().substring(1))) {
                    player.sendMessage("Unknown command");
                }
                return null;
            });
            return;
        }
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(true, player, text, new LinkedHashSet<>(getOnlinePlayers()));
        scheduler.async(() -> {
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                System.out.println("[chat cancelled " + player.getName() + "]");
            } else {
                for (Player recipient : event.getRecipients()) {
                    // The event's format is ignored, so "<name> message" is always sent; Bukkit
                    // builds the line from getFormat() with the display name and the message.
                    recipient.sendMessage("<" + player.getName() + "> " + event.getMessage());
                }
            }
            return null;
        });
    }

    boolean removePlayer(StandInPlayer player) {
        return players.remove(player.getName().toLowerCase(Locale.ROOT), player);
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ", -1);
        String label = args[0].toLowerCase(Locale.ROOT);
        PluginCommand command = commands.get(label);
        if (command == null) {
            return false;
        }
        try {
            command.execute(sender, label, Arrays.copyOfRange(args, 1, args.length));
        } catch (Throwable t) {
            LOGGER.log(Level.SEVERE, "Unhandled exception executing command '" + label + "' in plugin "
                    + command.getPlugin().getDescription().getName(), t);
            sender.sendMessage("An internal error occurred while attempting to perform this command");
        }
        return true;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public OfflinePlayer getOfflinePlayer(UUID id) {
        for (Player player : getOnlinePlayers()) {
            if (player.getUniqueId().equals(id)) {
                return player;
            }
        }
        return new StandInOfflinePlayer(id, knownNames.get(id));
    }

    @Override
    public boolean isPrimaryThread() {
        return scheduler.isPrimaryThread();
    }

    // No client is authenticated against Mojang here, so UUIDs are the offline-mode ones.
    @Override
    public boolean getOnlineMode() {
        return false;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            return Collections.unmodifiableList(new ArrayList<>(players.values()));
        }
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    @Override
    public Messenger getMessenger() {
        return messenger;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }
}
