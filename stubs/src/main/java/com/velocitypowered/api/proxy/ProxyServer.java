// Stand-in for Velocity's com.velocitypowered.api.proxy.ProxyServer.
package com.velocitypowered.api.proxy;

import com.velocitypowered.api.command.CommandManager;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.EventManager;
import com.velocitypowered.api.plugin.PluginManager;
import com.velocitypowered.api.proxy.config.ProxyConfig;
import com.velocitypowered.api.scheduler.Scheduler;
import java.util.Collection;

public interface ProxyServer {
    EventManager getEventManager();

    Scheduler getScheduler();

    CommandManager getCommandManager();

    Collection<Player> getAllPlayers();

    CommandSource getConsoleCommandSource();

    PluginManager getPluginManager();

    ProxyConfig getConfiguration();
}
