// Stand-in for Velocity's com.velocitypowered.api.plugin.PluginManager.
package com.velocitypowered.api.plugin;

import java.util.Collection;

public interface PluginManager {
    Collection<PluginContainer> getPlugins();
}
