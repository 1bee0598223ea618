// Stands in for BungeeCord's PendingConnection (InitialHandler): the login of a stand-in player, offline-mode UUID.
package stubs.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.connection.PendingConnection;

class BungeeConnection implements PendingConnection {
    private final BungeeProxy proxy;
    private final String name;
    private final InetSocketAddress address;
    private UUID uniqueId;
    private boolean onlineMode;
    private volatile boolean connected = true;

    BungeeConnection(BungeeProxy proxy, String name, String ip) {
        this.proxy = proxy;
        this.name = name;
        this.address = new InetSocketAddress(ip, 25565);
        // The offline-mode UUID is set even when online mode is on, whereas BungeeCord takes the
        // UUID from the session server then.
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.onlineMode = proxy.getConfig().isOnlineMode();
    }

    void close() {
        this.connected = false;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Always the newest supported protocol, where BungeeCord reports the version the client sent
     * in its handshake.
     */
    public int getVersion() {
        return this.proxy.getProtocolVersion();
    }

    public InetSocketAddress getVirtualHost() {
        return InetSocketAddress.createUnresolved("localhost", this.proxy.listener.getQueryPort());
    }

    public ListenerInfo getListener() {
        return this.proxy.listener;
    }

    public String getUUID() {
        return this.uniqueId.toString().replace("-", "");
    }

    public UUID getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(UUID uuid) {
        this.uniqueId = uuid;
    }

    public boolean isOnlineMode() {
        return this.onlineMode;
    }

    public void setOnlineMode(boolean onlineMode) {
        this.onlineMode = onlineMode;
    }

    public boolean isLegacy() {
        return false;
    }

    public boolean isTransferred() {
        return false;
    }

    /**
     * Completes at once with null, where BungeeCord asks the client for the cookie.
     */
    public CompletableFuture<byte[]> retrieveCookie(String cookie) {
        return CompletableFuture.completedFuture(null);
    }

    public CompletableFuture<byte[]> sendData(String channel, byte[] data) {
        throw new UnsupportedOperationException("login plugin messages");
    }

    public InetSocketAddress getAddress() {
        return this.address;
    }

    public SocketAddress getSocketAddress() {
        return this.address;
    }

    public void disconnect(String reason) {
        if (!this.connected) {
            return;
        }
        System.out.println("[kicked " + this.name + "] " + ChatColor.stripColor(reason));
        this.connected = false;
        BungeePlayer player = this.proxy.playerOf(this);
        if (player != null) {
            this.proxy.quit(player);
        }
    }

    public void disconnect(BaseComponent... reason) {
        this.disconnect(BaseComponent.toPlainText(reason));
    }

    public void disconnect(BaseComponent reason) {
        this.disconnect(reason.toPlainText());
    }

    public boolean isConnected() {
        return this.connected;
    }

    public Unsafe unsafe() {
        throw new UnsupportedOperationException("packets");
    }
}
