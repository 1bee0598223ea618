// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketListener.
package com.comphenix.protocol.events;

public interface PacketListener {
    void onPacketSending(PacketEvent event);

    ListeningWhitelist getSendingWhitelist();
}
