// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketEvent.
package com.comphenix.protocol.events;

import org.bukkit.entity.Player;

public class PacketEvent {
    private final PacketContainer packet;
    private final Player player;

    private PacketEvent(PacketContainer packet, Player player) {
        this.packet = packet;
        this.player = player;
    }

    /**
     * Drops the source, which ProtocolLib keeps as the event's source.
     */
    public static PacketEvent fromServer(Object source, PacketContainer packet, Player recipient) {
        return new PacketEvent(packet, recipient);
    }

    public PacketContainer getPacket() {
        return packet;
    }

    public Player getPlayer() {
        return player;
    }
}
