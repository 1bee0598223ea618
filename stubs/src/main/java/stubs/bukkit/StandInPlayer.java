// Stand-in Bukkit server: an online player; messages reach it as chat packets through ProtocolLib's listeners.
package stubs.bukkit;

import java.util.UUID;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.World;
import org.bukkit.entity.Player;

final class StandInPlayer implements Player {
    private static final World WORLD = () -> "world";
    private final BukkitServer server;
    private final String name;
    private final UUID uuid;

    StandInPlayer(BukkitServer server, String name, UUID uuid) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public World getWorld() {
        return WORLD;
    }

    @Override
    public boolean hasPermission(String permission) {
        return server.permission.has(name, permission);
    }

    @Override
    public void sendMessage(String message) {
        PacketContainer packet = new PacketContainer(PacketType.Play.Server.CHAT);
        packet.getChatComponents().write(0, WrappedChatComponent.fromJson(ComponentSerializer.toString(TextComponent.fromLegacy(message))));
        ProtocolLibrary.getProtocolManager().sendServerPacket(this, packet);
    }

    // What the client shows for a chat packet that got through.
    void receive(PacketContainer packet) {
        System.out.println("[to " + name + "] " + ComponentSerializer.deserialize(packet.getChatComponents().read(0).getJson()).toPlainText());
    }

    @Override
    public void kickPlayer(String message) {
        if (server.removePlayer(this)) {
            System.out.println("[kicked " + name + "] " + message);
        }
    }
}
