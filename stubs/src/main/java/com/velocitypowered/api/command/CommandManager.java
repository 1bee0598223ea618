// Stand-in for Velocity's com.velocitypowered.api.command.CommandManager.
package com.velocitypowered.api.command;

public interface CommandManager {
    void register(String alias, Command command, String... otherAliases);
}
