// Stand-in for a player's connection to a backend server of the Velocity proxy: prints the plugin messages sent through it.
package stubs.velocity;

import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.ChannelIdentifier;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import com.velocitypowered.api.proxy.server.ServerInfo;

record StandInConnection(String player, RegisteredServer server) implements ServerConnection {
    @Override
    public ServerInfo getServerInfo() {
        return server.getServerInfo();
    }

    @Override
    public boolean sendPluginMessage(ChannelIdentifier identifier, byte[] data) {
        System.out.println("[plugin message " + identifier.getId() + " via " + player + " to " + server.getServerInfo().getName() + "] " + data.length + " bytes");
        return true;
    }
}
