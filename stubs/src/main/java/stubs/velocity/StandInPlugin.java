// Stand-in for a plugin loaded by the Velocity proxy: its id and the dependencies its velocity-plugin.json names.
package stubs.velocity;

import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.PluginDescription;
import com.velocitypowered.api.plugin.meta.PluginDependency;
import java.util.Collection;

record StandInPlugin(String id, Collection<PluginDependency> dependencies) implements PluginContainer, PluginDescription {
    @Override
    public PluginDescription getDescription() {
        return this;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Collection<PluginDependency> getDependencies() {
        return dependencies;
    }
}
