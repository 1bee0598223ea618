// Stand-in for ProtocolLib's com.comphenix.protocol.events.ListeningWhitelist: the packet types a listener wants.
package com.comphenix.protocol.events;

import java.util.Set;

import com.comphenix.protocol.PacketType;

public class ListeningWhitelist {
    private final Set<PacketType> types;

    public ListeningWhitelist(Set<PacketType> types) {
        this.types = types;
    }

    public Set<PacketType> getTypes() {
        return types;
    }
}
