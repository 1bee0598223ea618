// Stands in for BungeeCord's Server (ServerConnection): a stand-in player's link to a backend server.
package stubs.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.Server;

class BungeeServer implements Server {
    private final BungeePlayer player;
    private final ServerInfo info;

    BungeeServer(BungeePlayer player, ServerInfo info) {
        this.player = player;
        this.info = info;
    }

    public ServerInfo getInfo() {
        return this.info;
    }

    public void sendData(String channel, byte[] data) {
        this.info.sendData(channel, data);
    }

    public InetSocketAddress getAddress() {
        return this.info.getAddress();
    }

    public SocketAddress getSocketAddress() {
        return this.info.getSocketAddress();
    }

    public void disconnect(String reason) {
        this.player.disconnect(reason);
    }

    public void disconnect(BaseComponent... reason) {
        this.player.disconnect(reason);
    }

    public void disconnect(BaseComponent reason) {
        this.player.disconnect(reason);
    }

    public boolean isConnected() {
        return this.player.isConnected() && this.player.getServer() == this;
    }

    public Unsafe unsafe() {
        // This stub throws, whereas BungeeCord's server connection returns an Unsafe that writes
        // packets to the backend.
        throw new UnsupportedOperationException("packets");
    }
}
