// Stands in for BungeeCord's ServerInfo (BungeeServerInfo): a named backend server with no network behind it.
package stubs.bungee;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Collection;
import java.util.stream.Collectors;

import net.md_5.bungee.api.Callback;
import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.config.ServerInfo;
import net.md_5.bungee.api.connection.ProxiedPlayer;

class BungeeServerInfo implements ServerInfo {
    private final BungeeProxy proxy;
    private final String name;
    private final SocketAddress address;
    private final String motd;
    private final boolean restricted;

    BungeeServerInfo(BungeeProxy proxy, String name, SocketAddress address, String motd, boolean restricted) {
        this.proxy = proxy;
        this.name = name;
        this.address = address;
        this.motd = motd;
        this.restricted = restricted;
    }

    public String getName() {
        return this.name;
    }

    public InetSocketAddress getAddress() {
        return (InetSocketAddress) this.address;
    }

    public SocketAddress getSocketAddress() {
        return this.address;
    }

    public Collection<ProxiedPlayer> getPlayers() {
        return this.proxy.getPlayers().stream().filter(player -> player.getServer() != null && player.getServer().getInfo() == this).collect(Collectors.toList());
    }

    public String getMotd() {
        return this.motd;
    }

    public boolean isRestricted() {
        return this.restricted;
    }

    public String getPermission() {
        return "bungeecord.server." + this.name;
    }

    public boolean canAccess(CommandSender sender) {
        return !this.restricted || sender.hasPermission(this.getPermission());
    }

    public void sendData(String channel, byte[] data) {
        this.sendData(channel, data, true);
    }

    public boolean sendData(String channel, byte[] data, boolean queue) {
        // This stub only prints and always returns true, whereas BungeeCord sends through a player
        // on that server, or queues the data, and returns false when no player is there.
        System.out.println("[data " + this.name + " " + channel + "] " + data.length + " bytes");
        return true;
    }

    public void ping(Callback<ServerPing> callback) {
        throw new UnsupportedOperationException("ping");
    }

    public String toString() {
        return this.name;
    }
}
