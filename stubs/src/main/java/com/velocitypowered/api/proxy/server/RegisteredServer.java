// Stand-in for Velocity's com.velocitypowered.api.proxy.server.RegisteredServer.
package com.velocitypowered.api.proxy.server;

public interface RegisteredServer {
    ServerInfo getServerInfo();
}
