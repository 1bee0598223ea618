// Stand-in for a backend server registered with the Velocity proxy.
package stubs.velocity;

import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.proxy.server.ServerInfo;

record StandInServer(ServerInfo info) implements RegisteredServer {
    @Override
    public ServerInfo getServerInfo() {
        return info;
    }
}
