// Stands in for BungeeCord's ProxiedPlayer (UserConnection): prints what it is sent, keeps its permissions and server.
package stubs.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.ServerConnectRequest;
import net.md_5.bungee.api.ServerLink;
import net.md_5.bungee.api.SkinConfiguration;
import net.md_5.bungee.api.Title;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.dialog.Dialog;
import net.md_5.bungee.api.event.PermissionCheckEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.score.Scoreboard;

class BungeePlayer implements ProxiedPlayer {
    private final BungeeProxy proxy;
    private final BungeeConnection connection;
    private final Set<String> groups = ConcurrentHashMap.newKeySet();
    private final Set<String> permissions = ConcurrentHashMap.newKeySet();
    private String displayName;
    private ServerInfo reconnectServer;
    volatile BungeeServer server;

    BungeePlayer(BungeeProxy proxy, BungeeConnection connection) {
        this.proxy = proxy;
        this.connection = connection;
        this.displayName = connection.getName();
        this.addGroups(proxy.getConfigurationAdapter().getGroups(connection.getName()).toArray(new String[0]));
    }

    public String getName() {
        return this.connection.getName();
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public void sendMessage(String message) {
        // Messages to a player who is no longer connected are dropped, and the rest are printed
        // rather than sent to a client as BungeeCord does.
        if (this.isConnected()) {
            System.out.println("[to " + this.getName() + "] " + message);
        }
    }

    public void sendMessages(String... messages) {
        for (String message : messages) {
            this.sendMessage(message);
        }
    }

    public void sendMessage(BaseComponent... message) {
        this.sendMessage(BaseComponent.toLegacyText(message));
    }

    public void sendMessage(BaseComponent message) {
        this.sendMessage(message.toLegacyText());
    }

    /**
     * The position is ignored and every message goes the same way, unlike BungeeCord, which sends
     * action-bar text to the action bar.
     */
    public void sendMessage(ChatMessageType position, BaseComponent... message) {
        this.sendMessage(message);
    }

    public void sendMessage(ChatMessageType position, BaseComponent message) {
        this.sendMessage(message);
    }

    public void sendMessage(UUID sender, BaseComponent... message) {
        this.sendMessage(message);
    }

    public void sendMessage(UUID sender, BaseComponent message) {
        this.sendMessage(message);
    }

    public Collection<String> getGroups() {
        return Collections.unmodifiableSet(this.groups);
    }

    public void addGroups(String... groups) {
        for (String group : groups) {
            this.groups.add(group);
            for (String permission : this.proxy.getConfigurationAdapter().getPermissions(group)) {
                this.setPermission(permission, true);
            }
        }
    }

    public void removeGroups(String... groups) {
        for (String group : groups) {
            this.groups.remove(group);
            for (String permission : this.proxy.getConfigurationAdapter().getPermissions(group)) {
                this.setPermission(permission, false);
            }
        }
    }

    public boolean hasPermission(String permission) {
        return this.proxy.getPluginManager().callEvent(new PermissionCheckEvent(this, permission, this.permissions.contains(permission))).hasPermission();
    }

    public void setPermission(String permission, boolean value) {
        if (value) {
            this.permissions.add(permission);
        } else {
            this.permissions.remove(permission);
        }
    }

    public Collection<String> getPermissions() {
        return Collections.unmodifiableSet(this.permissions);
    }

    public void connect(ServerInfo target) {
        this.connect(target, null, ServerConnectEvent.Reason.PLUGIN);
    }

    public void connect(ServerInfo target, ServerConnectEvent.Reason reason) {
        this.connect(target, null, reason);
    }

    public void connect(ServerInfo target, Callback<Boolean> callback) {
        this.connect(target, callback, ServerConnectEvent.Reason.PLUGIN);
    }

    public void connect(ServerInfo target, Callback<Boolean> callback, ServerConnectEvent.Reason reason) {
        this.connect(ServerConnectRequest.builder().target(target).reason(reason)
                .callback(callback == null ? null : (result, error) -> callback.done(result == ServerConnectRequest.Result.SUCCESS, error)).build());
    }

    public void connect(ServerConnectRequest request) {
        // The proxy's connect completes at once without any backend connection, so the player's
        // server is set before this returns.
        this.proxy.connect(this, request);
    }

    public BungeeServer getServer() {
        return this.server;
    }

    /**
     * Always 0, where BungeeCord reports the measured round trip to the client.
     */
    public int getPing() {
        return 0;
    }

    /**
     * Throws, where BungeeCord would forward the plugin message to the client.
     */
    public void sendData(String channel, byte[] data) {
        throw new UnsupportedOperationException("plugin messages");
    }

    public BungeeConnection getPendingConnection() {
        return this.connection;
    }

    public void chat(String message) {
        // Goes to the proxy's deliver, which prints commands or shows plain text to every player,
        // rather than passing the line to the player's server as BungeeCord does.
        this.proxy.deliver(this, message);
    }

    public ServerInfo getReconnectServer() {
        return this.reconnectServer;
    }

    public void setReconnectServer(ServerInfo server) {
        this.reconnectServer = server;
    }

    public String getUUID() {
        return this.connection.getUUID();
    }

    public UUID getUniqueId() {
        return this.connection.getUniqueId();
    }

    /**
     * Client settings here are fixed values, where BungeeCord reports what the client sent.
     */
    public Locale getLocale() {
        return Locale.ENGLISH;
    }

    public byte getViewDistance() {
        return 10;
    }

    public ChatMode getChatMode() {
        return ChatMode.SHOWN;
    }

    public boolean hasChatColors() {
        return true;
    }

    public SkinConfiguration getSkinParts() {
        throw new UnsupportedOperationException("skin parts");
    }

    public MainHand getMainHand() {
        return MainHand.RIGHT;
    }

    public void setTabHeader(BaseComponent header, BaseComponent footer) {
        throw new UnsupportedOperationException("tab list");
    }

    public void setTabHeader(BaseComponent[] header, BaseComponent[] footer) {
        throw new UnsupportedOperationException("tab list");
    }

    public void resetTabHeader() {
        throw new UnsupportedOperationException("tab list");
    }

    public void sendTitle(Title title) {
        throw new UnsupportedOperationException("titles");
    }

    public boolean isForgeUser() {
        return false;
    }

    public Map<String, String> getModList() {
        return Collections.emptyMap();
    }

    public Scoreboard getScoreboard() {
        throw new UnsupportedOperationException("scoreboard");
    }

    public CompletableFuture<byte[]> retrieveCookie(String cookie) {
        return this.connection.retrieveCookie(cookie);
    }

    public void storeCookie(String cookie, byte[] data) {
        throw new UnsupportedOperationException("cookies");
    }

    public void transfer(String host, int port) {
        throw new UnsupportedOperationException("transfer");
    }

    public String getClientBrand() {
        return "vanilla";
    }

    public void clearDialog() {
        throw new UnsupportedOperationException("dialogs");
    }

    public void showDialog(Dialog dialog) {
        throw new UnsupportedOperationException("dialogs");
    }

    public void sendServerLinks(List<ServerLink> links) {
        throw new UnsupportedOperationException("server links");
    }

    public InetSocketAddress getAddress() {
        return this.connection.getAddress();
    }

    public SocketAddress getSocketAddress() {
        return this.connection.getSocketAddress();
    }

    public void disconnect(String reason) {
        this.connection.disconnect(reason);
    }

    public void disconnect(BaseComponent... reason) {
        this.connection.disconnect(reason);
    }

    public void disconnect(BaseComponent reason) {
        this.connection.disconnect(reason);
    }

    public boolean isConnected() {
        return this.connection.isConnected();
    }

    public Unsafe unsafe() {
        throw new UnsupportedOperationException("packets");
    }
}
