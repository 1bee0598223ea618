// Stand-in for Velocity's com.velocitypowered.api.event.player.ServerPreConnectEvent.
package com.velocitypowered.api.event.player;

import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.server.RegisteredServer;
import java.util.Optional;

public final class ServerPreConnectEvent {
    private final Player player;
    private final RegisteredServer originalServer;
    private ServerResult result;

    public ServerPreConnectEvent(Player player, RegisteredServer originalServer) {
        this.player = player;
        this.originalServer = originalServer;
        this.result = ServerResult.allowed(originalServer);
    }

    public Player getPlayer() {
        return player;
    }

    public RegisteredServer getOriginalServer() {
        return originalServer;
    }

    public ServerResult getResult() {
        return result;
    }

    public void setResult(ServerResult result) {
        this.result = result;
    }

    public static final class ServerResult {
        private final RegisteredServer server;

        private ServerResult(RegisteredServer server) {
            this.server = server;
        }

        public boolean isAllowed() {
            return server != null;
        }

        public Optional<RegisteredServer> getServer() {
            return Optional.ofNullable(server);
        }

        /**
         * A null server gives a denied result here, since isAllowed tests for null; Velocity's
         * allowed rejects null instead.
         */
        public static ServerResult allowed(RegisteredServer server) {
            return new ServerResult(server);
        }

        public static ServerResult denied() {
            return new ServerResult(null);
        }
    }
}
