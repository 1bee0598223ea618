// Stand-in for ProtocolLib's com.comphenix.protocol.events.PacketAdapter: listens to the server-sent types it was given.
package com.comphenix.protocol.events;

import java.util.LinkedHashSet;
import java.util.Set;

import com.comphenix.protocol.PacketType;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter implements PacketListener {
    private final ListeningWhitelist sendingWhitelist;

    protected PacketAdapter(AdapterParameteres params) {
        Set<PacketType> sending = new LinkedHashSet<>();
        for (PacketType type : params.packets) {
            if (type.isServer()) {
                sending.add(type);
            }
        }
        this.sendingWhitelist = new ListeningWhitelist(sending);
    }

    /**
     * The plugin argument is ignored in this stub, whereas ProtocolLib's parameters keep it as the
     * listener's owning plugin.
     */
    public static AdapterParameteres params(Plugin plugin, PacketType... packets) {
        AdapterParameteres params = new AdapterParameteres();
        params.packets = packets;
        return params;
    }

    @Override
    public void onPacketSending(PacketEvent event) {
    }

    @Override
    public ListeningWhitelist getSendingWhitelist() {
        return sendingWhitelist;
    }

    public static class AdapterParameteres {
        private PacketType[] packets = new PacketType[0];

        // Marks the listener as safe to call off the main thread; the stand-in calls listeners on the sending thread.
        public AdapterParameteres optionAsync() {
            return this;
        }
    }
}
