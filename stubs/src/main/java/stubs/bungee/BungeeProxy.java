// Stands in for the BungeeCord proxy: loads plugin jars with the real PluginManager and plays players from standard input.
package stubs.bungee;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.function.Function;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.ReconnectHandler;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.AsyncEvent;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.api.event.PostLoginEvent;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.api.event.ServerDisconnectEvent;
import net.md_5.bungee.api.event.ServerSwitchEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginManager;
import net.md_5.bungee.protocol.ProtocolConstants;

public class BungeeProxy extends ProxyServer {
    private final File pluginsFolder;
    private final Logger logger = Logger.getLogger("BungeeCord");
    private final BungeeScheduler scheduler = new BungeeScheduler(logger);
    private final BungeeConsole console = new BungeeConsole();
    private final Map<String, BungeePlayer> players = new ConcurrentHashMap<>();
    private final Map<String, ServerInfo> servers = new LinkedHashMap<>();
    private final Set<String> channels = ConcurrentHashMap.newKeySet();
    private final BungeeConfig config;
    private ConfigurationAdapter configurationAdapter;
    private ReconnectHandler reconnectHandler;
    private final PluginManager pluginManager;
    final ListenerInfo listener;

    public BungeeProxy(File runFolder) {
        this.pluginsFolder = new File(runFolder, "plugins");
        this.pluginsFolder.mkdirs();
        this.logger.setUseParentHandlers(false);
        this.logger.addHandler(new Handler() {
            private final Formatter formatter = new Formatter() {
                public String format(LogRecord record) {
                    return "[" + record.getLevel() + "] " + formatMessage(record);
                }
            };

            public void publish(LogRecord record) {
                System.out.println(this.formatter.format(record));
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            public void flush() {
                System.out.flush();
            }

            public void close() {
            }
        });
        ProxyServer.setInstance(this);
        this.config = new BungeeConfig(this, new File(runFolder, "config.yml"));
        this.config.load();
        this.configurationAdapter = this.config;
        // Servers and the single listener are fixed here rather than read from the servers and
        // listeners sections of config.yml as BungeeCord does.
        this.servers.put("lobby", this.constructServerInfo("lobby", new InetSocketAddress("127.0.0.1", 25565), "Lobby", false));
        this.servers.put("survival", this.constructServerInfo("survival", new InetSocketAddress("127.0.0.1", 25566), "Survival", false));
        this.listener = new ListenerInfo(new InetSocketAddress("0.0.0.0", 25577), "Another Bungee server", 1, 60,
                new ArrayList<>(this.servers.keySet()), false, Map.of(), "GLOBAL_PING", false, false, 25577, false, false);
        this.pluginManager = new PluginManager(this);
    }

    public static void main(String[] args) throws Exception {
        BungeeProxy proxy = new BungeeProxy(new File(args.length > 0 ? args[0] : "."));
        proxy.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank()) {
                try {
                    proxy.handle(line.trim());
                } catch (Exception e) {
                    e.printStackTrace(System.out);
                }
            }
        }
        proxy.stop();
    }

    void start() {
        this.pluginManager.detectPlugins(this.pluginsFolder);
        this.pluginManager.loadPlugins();
        this.pluginManager.enablePlugins();
        List<String> labels = this.pluginManager.getCommands().stream().map(Map.Entry::getKey).sorted().collect(Collectors.toList());
        System.out.println("Commands: " + String.join(", ", labels));
    }

    void handle(String line) throws InterruptedException {
        String[] words = line.split(" +", 3);
        switch (words[0]) {
            case "/join":
                if (words.length < 2) {
                    System.out.println("Usage: /join NAME [IP]");
                } else {
                    this.join(words[1], words.length > 2 ? words[2] : "127.0.0.1");
                }
                return;
            case "/stop":
                this.stop();
                return;
            case "/chat":
            case "/connect":
            case "/quit":
            case "/perm":
                BungeePlayer player = words.length > 1 ? this.players.get(words[1].toLowerCase(Locale.ROOT)) : null;
                if (player == null) {
                    System.out.println("Unknown player: " + (words.length > 1 ? words[1] : ""));
                } else if (words[0].equals("/quit")) {
                    this.quit(player);
                } else if (words.length < 3) {
                    System.out.println("Usage: " + words[0] + " NAME " + (words[0].equals("/chat") ? "TEXT" : words[0].equals("/perm") ? "PERMISSION" : "SERVER"));
                } else if (words[0].equals("/chat")) {
                    this.chat(player, words[2]);
                } else if (words[0].equals("/perm")) {
                    player.setPermission(words[2], true);
                    System.out.println("[perm " + player.getName() + "] " + words[2]);
                } else if (this.getServerInfo(words[2]) == null) {
                    System.out.println("Unknown server: " + words[2]);
                } else {
                    player.connect(this.getServerInfo(words[2]), ServerConnectEvent.Reason.COMMAND);
                }
                return;
            default:
                if (!this.pluginManager.dispatchCommand(this.console, line.startsWith("/") ? line.substring(1) : line)) {
                    System.out.println("Unknown command: " + line);
                }
        }
    }

    private <T extends AsyncEvent<T>> T callAsync(Function<Callback<T>, T> constructor) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // Blocks the calling thread until every intent registered on the event has completed,
        // where BungeeCord carries on from the callback without waiting.
        T event = this.pluginManager.callEvent(constructor.apply((result, error) -> done.countDown()));
        done.await();
        return event;
    }

    private boolean refused(BungeeConnection connection, boolean cancelled, BaseComponent reason) {
        if (cancelled) {
            System.out.println("[login refused " + connection.getName() + "] " + (reason == null ? "" : reason.toPlainText()));
        }
        return cancelled || !connection.isConnected();
    }

    void join(String name, String ip) throws InterruptedException {
        if (this.getPlayer(name) != null) {
            System.out.println("Already online: " + name);
            return;
        }
        BungeeConnection connection = new BungeeConnection(this, name, ip);
        PreLoginEvent preLogin = this.callAsync(callback -> new PreLoginEvent(connection, callback));
        if (this.refused(connection, preLogin.isCancelled(), preLogin.getReason())) {
            return;
        }
        LoginEvent login = this.callAsync(callback -> new LoginEvent(connection, callback));
        if (this.refused(connection, login.isCancelled(), login.getReason())) {
            return;
        }
        BungeePlayer player = new BungeePlayer(this, connection);
        this.players.put(name.toLowerCase(Locale.ROOT), player);
        ServerInfo defaultServer = this.getServerInfo(this.listener.getDefaultServer());
        PostLoginEvent postLogin = this.callAsync(callback -> new PostLoginEvent(player, defaultServer, callback));
        if (player.isConnected()) {
            // The reconnect handler is never consulted here, whereas BungeeCord asks it for the
            // first server when one is set.
            player.connect(postLogin.getTarget() != null ? postLogin.getTarget() : defaultServer, ServerConnectEvent.Reason.JOIN_PROXY);
        }
    }

    ServerConnectRequest.Result connect(BungeePlayer player, ServerConnectRequest request) {
        // Runs synchronously: no backend connection is made, and the callback runs before this
        // returns, unlike BungeeCord, which calls it once the connection attempt ends.
        ServerConnectEvent event = this.pluginManager.callEvent(new ServerConnectEvent(player, request.getTarget(), request.getReason(), request));
        ServerConnectRequest.Result result;
        BungeeServer from = player.getServer();
        if (event.isCancelled()) {
            System.out.println("[connect refused " + player.getName() + " -> " + request.getTarget().getName() + "]");
            result = ServerConnectRequest.Result.EVENT_CANCEL;
        } else if (!player.isConnected()) {
            result = ServerConnectRequest.Result.FAIL;
        } else if (from != null && from.getInfo().equals(event.getTarget())) {
            player.sendMessage(this.getTranslation("already_connected"));
            result = ServerConnectRequest.Result.ALREADY_CONNECTED;
        } else {
            System.out.println("[connected " + player.getName() + " -> " + event.getTarget().getName() + "]");
            BungeeServer server = new BungeeServer(player, event.getTarget());
            this.pluginManager.callEvent(new ServerConnectedEvent(player, server));
            player.server = server;
            this.pluginManager.callEvent(new ServerSwitchEvent(player, from == null ? null : from.getInfo()));
            result = ServerConnectRequest.Result.SUCCESS;
        }
        if (request.getCallback() != null) {
            request.getCallback().done(result, null);
        }
        return result;
    }

    void chat(BungeePlayer player, String text) {
        ChatEvent event = this.pluginManager.callEvent(new ChatEvent(player, player.getServer(), text));
        if (event.isCancelled()) {
            System.out.println("[chat cancelled " + player.getName() + "]");
        } else if (!event.isCommand() || !this.pluginManager.dispatchCommand(player, event.getMessage().substring(1))) {
            this.deliver(player, event.getMessage());
        }
    }

    void deliver(BungeePlayer player, String message) {
        // Stands in for the backend server: a command is only printed as routed to the player's
        // server, and plain text goes to every online player.
        if (message.startsWith("/")) {
            BungeeServer server = player.getServer();
            System.out.println("[" + player.getName() + " -> " + (server == null ? "no server" : server.getInfo().getName()) + "] " + message);
            return;
        }
        for (ProxiedPlayer other : this.getPlayers()) {
            other.sendMessage("<" + player.getName() + "> " + message);
        }
    }

    void quit(BungeePlayer player) {
        if (this.players.remove(player.getName().toLowerCase(Locale.ROOT), player)) {
            player.getPendingConnection().close();
            this.pluginManager.callEvent(new PlayerDisconnectEvent(player));
            if (player.getServer() != null) {
                this.pluginManager.callEvent(new ServerDisconnectEvent(player, player.getServer().getInfo()));
            }
            System.out.println("[left " + player.getName() + "]");
        }
    }

    BungeePlayer playerOf(BungeeConnection connection) {
        for (BungeePlayer player : this.players.values()) {
            if (player.getPendingConnection() == connection) {
                return player;
            }
        }
        return null;
    }

    public String getName() {
        return "BungeeCord";
    }

    public String getVersion() {
        return "stand-in 1.21-R0.4";
    }

    public String getTranslation(String name, Object... args) {
        // The name itself is used as the pattern, so getTranslation("already_connected") gives
        // "already_connected" back rather than a message looked up in BungeeCord's bundle.
        return MessageFormat.format(name, args);
    }

    public Logger getLogger() {
        return this.logger;
    }

    public Collection<ProxiedPlayer> getPlayers() {
        return Collections.unmodifiableCollection(new ArrayList<>(this.players.values()));
    }

    public ProxiedPlayer getPlayer(String name) {
        return this.players.get(name.toLowerCase(Locale.ROOT));
    }

    public ProxiedPlayer getPlayer(UUID uuid) {
        for (BungeePlayer player : this.players.values()) {
            if (player.getUniqueId().equals(uuid)) {
                return player;
            }
        }
        return null;
    }

    public Map<String, ServerInfo> getServers() {
        return Collections.unmodifiableMap(this.servers);
    }

    public ServerInfo getServerInfo(String name) {
        return this.servers.get(name);
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public ConfigurationAdapter getConfigurationAdapter() {
        return this.configurationAdapter;
    }

    public void setConfigurationAdapter(ConfigurationAdapter adapter) {
        this.configurationAdapter = adapter;
    }

    public ReconnectHandler getReconnectHandler() {
        return this.reconnectHandler;
    }

    public void setReconnectHandler(ReconnectHandler handler) {
        this.reconnectHandler = handler;
    }

    public void stop() {
        this.stop("Proxy restarting.");
    }

    public void stop(String reason) {
        for (ProxiedPlayer player : this.getPlayers()) {
            player.disconnect(reason);
        }
        for (Plugin plugin : this.pluginManager.getPlugins()) {
            try {
                plugin.onDisable();
            } catch (Throwable e) {
                this.logger.log(java.util.logging.Level.SEVERE, "Exception disabling plugin " + plugin.getDescription().getName(), e);
            }
            this.scheduler.cancel(plugin);
            plugin.getExecutorService().shutdownNow();
        }
        this.scheduler.shutdown();
        System.out.println("Stopped.");
        System.exit(0);
    }

    public void registerChannel(String channel) {
        this.channels.add(channel);
    }

    public void unregisterChannel(String channel) {
        this.channels.remove(channel);
    }

    public Collection<String> getChannels() {
        return Collections.unmodifiableSet(this.channels);
    }

    public String getGameVersion() {
        return ProtocolConstants.SUPPORTED_VERSIONS.get(0) + "-" + ProtocolConstants.SUPPORTED_VERSIONS.get(ProtocolConstants.SUPPORTED_VERSIONS.size() - 1);
    }

    public int getProtocolVersion() {
        return ProtocolConstants.SUPPORTED_VERSION_IDS.get(ProtocolConstants.SUPPORTED_VERSION_IDS.size() - 1);
    }

    public ServerInfo constructServerInfo(String name, InetSocketAddress address, String motd, boolean restricted) {
        return this.constructServerInfo(name, (SocketAddress) address, motd, restricted);
    }

    public ServerInfo constructServerInfo(String name, SocketAddress address, String motd, boolean restricted) {
        return new BungeeServerInfo(this, name, address, motd, restricted);
    }

    public CommandSender getConsole() {
        return this.console;
    }

    public File getPluginsFolder() {
        return this.pluginsFolder;
    }

    public BungeeScheduler getScheduler() {
        return this.scheduler;
    }

    public int getOnlineCount() {
        return this.players.size();
    }

    public void broadcast(String message) {
        this.console.sendMessage(message);
        for (ProxiedPlayer player : this.getPlayers()) {
            player.sendMessage(message);
        }
    }

    public void broadcast(BaseComponent... message) {
        this.broadcast(BaseComponent.toLegacyText(message));
    }

    public void broadcast(BaseComponent message) {
        this.broadcast(message.toLegacyText());
    }

    public Collection<String> getDisabledCommands() {
        return this.config.getDisabledCommands();
    }

    public ProxyConfig getConfig() {
        return this.config;
    }

    public Collection<ProxiedPlayer> matchPlayer(String partialName) {
        ProxiedPlayer exact = this.getPlayer(partialName);
        if (exact != null) {
            return Collections.singleton(exact);
        }
        String prefix = partialName.toLowerCase(Locale.ROOT);
        return this.getPlayers().stream().filter(player -> player.getName().toLowerCase(Locale.ROOT).startsWith(prefix)).collect(Collectors.toList());
    }

    public Title createTitle() {
        // Throws, where BungeeCord hands back a new title builder.
        throw new UnsupportedOperationException("titles");
    }

    public ProxyServer.Unsafe unsafe() {
        throw new UnsupportedOperationException("unsafe");
    }
}
