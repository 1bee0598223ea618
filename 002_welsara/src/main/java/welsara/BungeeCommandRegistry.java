/*
 * Puts the base registry's commands onto the BungeeCord proxy. load first lets the superclass
 * build and index the command list, then wraps each command with its permission and registers the
 * wrapper with the proxy's plugin manager.
 */
package welsara;

import java.util.Iterator;

import net.md_5.bungee.api.plugin.Plugin;

@Platform(
   value = 1
)
abstract class BungeeCommandRegistry extends CommandRegistryBase {

   public void registerCommand(TabCommand command) {
      // The host must be a BungeeCord Plugin and the command a CommandWrapper, or these casts
      // throw.
      Plugin plugin = (Plugin)this.plugin;
      plugin.getProxy().getPluginManager().registerCommand(plugin, (CommandWrapper)command);
   }

   public void load() {
      super.load();
      Iterator iterator = this.getCommands().iterator();

      while(iterator.hasNext()) {
         TabCommand command = (TabCommand)iterator.next();
         this.registerCommand(new CommandWrapper(command, command.getPermission(), this.plugin, new String[0]));
      }

   }


   public BungeeCommandRegistry(PluginHost pluginHost) {
        super(pluginHost);
    }
}
