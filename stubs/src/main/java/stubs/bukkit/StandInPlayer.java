// Stand-in Bukkit server: an online player; messages reach it as chat packets through ProtocolLib's listeners.
package stubs.bukkit;

import java.net.InetSocketAddress;
import java.util.UUID;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class StandInPlayer implements Player {
    private static final World WORLD = () -> "world";
    private final BukkitServer server;
    private final String name;
    private final UUID uuid;
    private final InetSocketAddress address;

    StandInPlayer(BukkitServer server, String name, UUID uuid, InetSocketAddress address) {
        this.server = server;
        this.name = name;
        this.uuid = uuid;
        this.address = address;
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
    public InetSocketAddress getAddress() {
        return address;
    }

    // A plugin message travels to the proxy behind the server; the stand-in prints it.
    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        // Prints even when source never registered the channel as outgoing; Bukkit throws in that
        // case.
        System.out.println("[plugin message to " + name + " on " + channel + "] " + message.length + " bytes from " + source.getDescription().getName());
    }

    @Override
    public boolean hasPermission(String permission) {
        // Asks the Vault permission set, whereas Bukkit checks permission attachments and op
        // defaults.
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
        // No PlayerKickEvent or PlayerQuitEvent is fired here, unlike Bukkit.
        if (server.removePlayer(this)) {
            System.out.println("[kicked " + name + "] " + message);
        }
    }
}
