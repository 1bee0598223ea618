// Stand-in for ProtocolLib's com.comphenix.protocol.PacketType: a packet kind and the side that sends it.
package com.comphenix.protocol;

public class PacketType {
    private final String name;
    private final boolean server;

    private PacketType(String name, boolean server) {
        this.name = name;
        this.server = server;
    }

    public boolean isServer() {
        return server;
    }

    @Override
    public String toString() {
        return (server ? "Play.Server." : "Play.Client.") + name;
    }

    public static class Play {
        public static class Server {
            public static final PacketType CHAT = new PacketType("CHAT", true);
        }
    }
}
