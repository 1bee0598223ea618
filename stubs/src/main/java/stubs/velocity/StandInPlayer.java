// Stand-in for a player connected to the Velocity proxy: no permissions, prints what it is sent.
package stubs.velocity;

import com.velocitypowered.api.proxy.Player;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import net.kyori.adventure.audience.MessageType;
import net.kyori.adventure.identity.Identity;
import net.kyori.adventure.text.Component;

final class StandInPlayer implements Player {
    private final String name;
    private final UUID uuid;
    private final InetSocketAddress address;

    StandInPlayer(String name, String ip) {
        this.name = name;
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
    public boolean hasPermission(String permission) {
        return false;
    }

    @Override
    @SuppressWarnings("deprecation")
    public void sendMessage(Identity source, Component message, MessageType type) {
        VelocityProxy.print(name, message);
    }
}
