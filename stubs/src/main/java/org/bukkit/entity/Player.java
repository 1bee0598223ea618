// Stand-in for Bukkit's org.bukkit.entity.Player.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends OfflinePlayer, CommandSender {
    void kickPlayer(String message);

    World getWorld();
}
