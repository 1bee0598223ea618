// Stand-in for Bukkit's org.bukkit.Server.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    PluginManager getPluginManager();

    OfflinePlayer getOfflinePlayer(UUID id);

    boolean isPrimaryThread();

    boolean getOnlineMode();

    Collection<? extends Player> getOnlinePlayers();

    PluginCommand getPluginCommand(String name);

    Messenger getMessenger();

    BukkitScheduler getScheduler();

    ServicesManager getServicesManager();

    ConsoleCommandSender getConsoleSender();
}
