// Stand-in for Velocity's com.velocitypowered.api.command.CommandSource (an Adventure Audience, as on Velocity).
package com.velocitypowered.api.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSource extends Audience {
    boolean hasPermission(String permission);
}
