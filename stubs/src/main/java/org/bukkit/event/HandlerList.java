// Stand-in for Bukkit's org.bukkit.event.HandlerList: unregisters a listener from the plugin manager.
package org.bukkit.event;

import org.bukkit.Bukkit;

import stubs.bukkit.StandInPluginManager;

public final class HandlerList {
    private HandlerList() {
    }

    public static void unregisterAll(Listener listener) {
        ((StandInPluginManager) Bukkit.getServer().getPluginManager()).unregister(listener);
    }
}
