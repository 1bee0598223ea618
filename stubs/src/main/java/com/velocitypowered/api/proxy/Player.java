// Stand-in for Velocity's com.velocitypowered.api.proxy.Player.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;
import java.net.InetSocketAddress;
import java.util.Optional;
import java.util.UUID;
import net.kyori.adventure.text.Component;

public interface Player extends CommandSource {
    String getUsername();

    UUID getUniqueId();

    InetSocketAddress getRemoteAddress();

    Optional<ServerConnection> getCurrentServer();

    void disconnect(Component reason);
}
