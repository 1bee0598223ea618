// Stand-in for a player connected to the Velocity proxy: holds the permissions given to it, prints what it is sent.
package stubs.velocity;

import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.kyori.adventure.audience.MessageType;
import net.kyori.adventure.identity.Identity;
import net.kyori.adventure.text.Component;

final class StandInPlayer implements Player {
    private final String name;
    private final UUID uuid;
    private final InetSocketAddress address;
    private final Map<String, Player> players;
    private volatile ServerConnection server;
    final Set<String> permissions = ConcurrentHashMap.newKeySet();

    StandInPlayer(String name, String ip, Map<String, Player> players) {
        this.name = name;
        this.players = players;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.address = new InetSocketAddress(ip, 0);
    }

    @Override
    public String getUsername() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public InetSocketAddress getRemoteAddress() {
        return address;
    }

    @Override
    public Optional<ServerConnection> getCurrentServer() {
        return Optional.ofNullable(server);
    }

    void connected(RegisteredServer target) {
        server = new StandInConnection(name, target);
    }

    @Override
    public void disconnect(Component reason) {
        players.remove(name, this);
        System.out.println(name + " was disconnected: " + VelocityProxy.plain(reason));
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void sendMessage(Identity source, Component message, MessageType type) {
        VelocityProxy.print(name, message);
    }
}
