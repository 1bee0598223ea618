// Stand-in for Velocity's com.velocitypowered.api.plugin.meta.PluginDependency.
package com.velocitypowered.api.plugin.meta;

public final class PluginDependency {
    private final String id;

    public PluginDependency(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
