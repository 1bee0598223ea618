// Stand-in for Velocity's com.velocitypowered.api.plugin.PluginContainer.
package com.velocitypowered.api.plugin;

public interface PluginContainer {
    PluginDescription getDescription();
}
