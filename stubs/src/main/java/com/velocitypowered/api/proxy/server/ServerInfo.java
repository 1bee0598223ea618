// Stand-in for Velocity's com.velocitypowered.api.proxy.server.ServerInfo.
package com.velocitypowered.api.proxy.server;

import java.net.InetSocketAddress;

public final class ServerInfo {
    private final String name;

    public ServerInfo(String name, InetSocketAddress address) {
        // The address argument is ignored in this stub, unlike Velocity, which keeps it for
        // getAddress.
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
