/*
 * Adapts a TabCommand to BungeeCord's Command and TabExecutor. The plugin host first turns the
 * proxy's CommandSender into a CommandSender2. Execution then goes to the settings' executeCommand
 * with the wrapped command, and completion goes to tabComplete with this wrapper and its name.
 */
package welsara;

import java.util.List;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Command;
import net.md_5.bungee.api.plugin.TabExecutor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class CommandWrapper extends Command implements TabCommand, TabExecutor {
   private final TabCommand command;
   private final PluginHost plugin;

   public CommandWrapper(@NotNull TabCommand command, @Nullable String permission, @NotNull PluginHost plugin, @NotNull String[] aliases) {
      // The proxy registers it under the wrapped command's name, with the given permission, which
      // may be null, and the aliases.
      super(command.getName(), permission, aliases);
      this.command = command;
      this.plugin = plugin;
   }

   @Override
   public void execute(CommandSender sender, String[] args) {
      this.execute2(this.plugin.toUser(sender), args);
   }

   @Override
   public Iterable<String> onTabComplete(CommandSender sender, String[] args) {
      return this.suggest(this.plugin.toUser(sender), args);
   }

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      this.plugin.getSettings().executeCommand(this.command, sender, args);
   }

   @Override
   public @NotNull List suggest(@NotNull CommandSender2 sender, @NotNull String[] args) {
      return this.plugin.getSettings().tabComplete(this, this.getName(), sender, args);
   }
}
