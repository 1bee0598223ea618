/*
 * Registers every command of this registry with the proxy's command manager once the base class
 * has loaded, wrapping each in a ForwardingCommand that carries its permission, its aliases and
 * the plugin host.
 */
package welsara;

import java.util.Collection;

@Platform(value = 2)
abstract class VelocityCommandRegistrar extends CommandRegistryBase {
    @Override
    public void load() {
        super.load();
        for (final TabCommand command : (Collection<TabCommand>) this.getCommands()) {
            this.registerCommand(new ForwardingCommand(command, command.getPermission(), this.plugin, command.getAliases()));
        }
    }

    public VelocityCommandRegistrar(final PluginHost plugin) {
        super(plugin);
    }

    /**
     * Expects a ForwardingCommand and a VelocityPlugin host; any other type fails the casts.
     */
    public void registerCommand(final TabCommand command) {
        ((VelocityPlugin)this.plugin).getProxy().getCommandManager().register(command.getName(), (ForwardingCommand)command, command.getAliases());
    }
}
