// Stand-in for the Velocity proxy: loads the plugin jars of a folder, then takes console lines from standard input.
package stubs.velocity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.plugin.meta.PluginDependency;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.proxy.config.ProxyConfig;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.proxy.server.ServerInfo;
import com.velocitypowered.api.scheduler.Scheduler;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.flattener.ComponentFlattener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class VelocityProxy implements ProxyServer {
    private final VelocityEventManager eventManager = new VelocityEventManager();
    private final VelocityScheduler scheduler = new VelocityScheduler();
    private final VelocityCommandManager commandManager = new VelocityCommandManager();
    private final ConsoleSource console = new ConsoleSource();
    private final Map<String, Player> players = new ConcurrentHashMap<>();
    private final Map<String, RegisteredServer> servers = new ConcurrentHashMap<>();
    private final Map<String, Object> plugins = new LinkedHashMap<>();
    private final List<PluginContainer> containers = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        Path pluginsFolder = Path.of(args.length > 0 ? args[0] : "plugins");
        VelocityProxy proxy = new VelocityProxy();
        proxy.loadPlugins(pluginsFolder, args.length > 1 ? Path.of(args[1]) : pluginsFolder);
        // Each plugin gets its own ProxyInitializeEvent, seen only by its handlers, whereas
        // Velocity fires one event to every listener.
        proxy.plugins.forEach((id, plugin) -> {
            if (proxy.eventManager.fire(new ProxyInitializeEvent(), plugin)) {
                System.out.println("Enabled plugin " + id);
            }
        });
        System.out.println("Commands: " + String.join(", ", proxy.commandManager.getAliases()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("/stop"); line = in.readLine()) {
            try {
                proxy.handle(line.trim());
            } catch (IndexOutOfBoundsException e) {
                System.out.println("Usage: /join NAME [IP], /chat NAME TEXT, /connect NAME SERVER, /perm NAME PERM, /quit NAME, /stop, or a command");
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
        proxy.eventManager.fire(new ProxyShutdownEvent());
        proxy.scheduler.executor.shutdownNow();
        System.out.println("Proxy stopped");
        System.exit(0);
    }

    private void loadPlugins(Path pluginsFolder, Path dataFolder) throws IOException {
        Map<JsonObject, PluginClassLoader> found = new LinkedHashMap<>();
        List<Path> jars;
        try (Stream<Path> files = Files.list(pluginsFolder)) {
            jars = files.filter(file -> file.toString().endsWith(".jar")).sorted().toList();
        }
        for (Path jar : jars) {
            try (JarFile file = new JarFile(jar.toFile())) {
                if (file.getJarEntry("velocity-plugin.json") == null) {
                    System.out.println("Skipping " + jar.getFileName() + ": no velocity-plugin.json");
                    continue;
                }
                try (Reader reader = new InputStreamReader(file.getInputStream(file.getJarEntry("velocity-plugin.json")), StandardCharsets.UTF_8)) {
                    found.put(JsonParser.parseReader(reader).getAsJsonObject(), new PluginClassLoader(jar.toUri().toURL()));
                }
            }
        }
        // Plugins are built in jar file name order, whereas Velocity orders them by the
        // dependencies in velocity-plugin.json, so here a dependency may load after the plugin
        // that needs it.
        found.forEach((description, loader) -> {
            String id = description.get("id").getAsString();
            try {
                Class<?> main = Class.forName(description.get("main").getAsString(), true, loader);
                // Only the proxy, a logger and the data directory are bound, whereas Velocity's
                // injector also supplies the plugin's PluginContainer and the proxy's managers, so
                // a plugin that injects those fails to load here.
                Object plugin = Guice.createInjector(new AbstractModule() {
                    @Override
                    protected void configure() {
                        bind(ProxyServer.class).toInstance(VelocityProxy.this);
                        bind(Logger.class).toInstance(LoggerFactory.getLogger(id));
                        bind(Path.class).annotatedWith(DataDirectory.class).toInstance(dataFolder.resolve(id));
                    }
                }).getInstance(main);
                eventManager.register(plugin, plugin);
                plugins.put(id, plugin);
                List<PluginDependency> dependencies = new ArrayList<>();
                if (description.has("dependencies")) {
                    description.getAsJsonArray("dependencies").forEach(dependency -> dependencies.add(new PluginDependency(dependency.getAsJsonObject().get("id").getAsString())));
                }
                containers.add(new StandInPlugin(id, dependencies));
                System.out.println("Loaded plugin " + id + " " + description.get("version").getAsString() + " (" + main.getName() + ")");
            } catch (Exception | LinkageError e) {
                System.out.println("Could not load plugin " + id);
                e.printStackTrace(System.out);
            }
        });
    }

    public void handle(String line) {
        String[] parts = line.split(" ", 3);
        switch (parts[0]) {
            case "" -> { }
            case "/join" -> join(parts[1], parts.length > 2 ? parts[2] : "127.0.0.1");
            case "/chat" -> chat(player(parts[1]), parts[2]);
            case "/connect" -> connect(player(parts[1]), parts[2]);
            case "/perm" -> ((StandInPlayer) player(parts[1])).permissions.add(parts[2]);
            case "/quit" -> {
                players.remove(player(parts[1]).getUsername());
                System.out.println(parts[1] + " left");
            }
            default -> commandManager.execute(console, line.startsWith("/") ? line.substring(1) : line);
        }
    }

    private Player player(String name) {
        Player player = players.get(name);
        if (player == null) {
            throw new IllegalArgumentException("No player " + name);
        }
        return player;
    }

    private void join(String name, String ip) {
        Player player = new StandInPlayer(name, ip, players);
        players.put(name, player);
        System.out.println(name + " joined from " + ip);
        if (!connect(player, "lobby") && players.remove(name) != null) {
            System.out.println(name + " was disconnected: no server to connect to");
        }
    }

    private void chat(Player player, String text) {
        if (text.startsWith("/")) {
            commandManager.execute(player, text.substring(1));
        } else if (!eventManager.fire(new PlayerChatEvent(player, text)).getResult().isAllowed()) {
            System.out.println("[chat cancelled " + player.getUsername() + "]");
        } else {
            System.out.println("<" + player.getUsername() + "> " + text);
        }
    }

    private boolean connect(Player player, String name) {
        RegisteredServer server = servers.computeIfAbsent(name, key -> new StandInServer(new ServerInfo(key, new InetSocketAddress("127.0.0.1", 25565))));
        Optional<RegisteredServer> target = eventManager.fire(new ServerPreConnectEvent(player, server)).getResult().getServer();
        if (target.isEmpty()) {
            System.out.println(player.getUsername() + " was refused a connection to " + name);
            return false;
        }
        eventManager.fire(new ServerConnectedEvent(player, target.get()));
        ((StandInPlayer) player).connected(target.get());
        System.out.println(player.getUsername() + " connected to " + target.get().getServerInfo().getName());
        return true;
    }

    static void print(String name, Component message) {
        System.out.println("[to " + name + "] " + plain(message));
    }

    static String plain(Component message) {
        StringBuilder text = new StringBuilder();
        ComponentFlattener.basic().flatten(message, text::append);
        return text.toString();
    }

    @Override
    public EventManager getEventManager() {
        return eventManager;
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler;
    }

    @Override
    public CommandManager getCommandManager() {
        return commandManager;
    }

    @Override
    public Collection<Player> getAllPlayers() {
        return List.copyOf(players.values());
    }

    @Override
    public CommandSource getConsoleCommandSource() {
        return console;
    }

    @Override
    public PluginManager getPluginManager() {
        return () -> List.copyOf(containers);
    }

    @Override
    public ProxyConfig getConfiguration() {
        // the stand-in players join with offline-mode UUIDs
        return () -> false;
    }
}
