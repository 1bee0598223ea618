// Stand-in for ProtocolLib's protocol manager: hands each server packet to the listeners that asked for its type.
package stubs.bukkit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;

public final class StandInProtocolManager implements ProtocolManager {
    private final List<PacketListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void addPacketListener(PacketListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePacketListener(PacketListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        PacketEvent event = PacketEvent.fromServer(this, packet, receiver);
        // Listeners run in the order they were added, whereas ProtocolLib runs them by their
        // ListenerPriority.
        for (PacketListener listener : listeners) {
            if (listener.getSendingWhitelist().getTypes().contains(packet.getType())) {
                try {
                    listener.onPacketSending(event);
                } catch (Throwable t) {
                    Logger.getLogger("ProtocolLib").log(Level.SEVERE, listener.getClass().getName() + " failed on " + packet.getType(), t);
                }
            }
        }
        ((StandInPlayer) receiver).receive(packet);
    }
}
