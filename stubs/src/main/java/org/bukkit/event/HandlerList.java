// Stand-in for Bukkit's org.bukkit.event.HandlerList: unregisters a listener, or all of a plugin's, from the plugin manager.
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

import stubs.bukkit.StandInPluginManager;

/**
 * Unlike Bukkit, both throw ClassCastException unless the server's plugin manager is a
 * StandInPluginManager.
 */
public final class HandlerList {
    public static void unregisterAll(Listener listener) {
        ((StandInPluginManager) Bukkit.getServer().getPluginManager()).unregister(listener);
    }

    public static void unregisterAll(Plugin plugin) {
        ((StandInPluginManager) Bukkit.getServer().getPluginManager()).unregister(plugin);
    }
}
