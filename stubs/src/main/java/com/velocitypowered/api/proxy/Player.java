// Stand-in for Velocity's com.velocitypowered.api.proxy.Player.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandSource;
import java.net.InetSocketAddress;
import java.util.UUID;

public interface Player extends CommandSource {
    String getUsername();

    UUID getUniqueId();

    InetSocketAddress getRemoteAddress();
}
