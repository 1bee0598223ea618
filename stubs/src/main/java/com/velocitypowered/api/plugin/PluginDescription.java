// Stand-in for Velocity's com.velocitypowered.api.plugin.PluginDescription.
package com.velocitypowered.api.plugin;

import com.velocitypowered.api.plugin.meta.PluginDependency;
import java.util.Collection;

public interface PluginDescription {
    String getId();

    Collection<PluginDependency> getDependencies();
}
