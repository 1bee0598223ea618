/*
 * Command with a fixed name and an optional permission. Every execution goes to a shared
 * CommandRegistryBase, which receives the command's own name along with the sender and arguments.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SkipInstantiation
public final class RoutedCommand extends AbstractCommand {
   @Nullable
   private final String permission;
   @NotNull
   private final CommandRegistryBase handler;

   @Override
   @Nullable
   public String getPermission() {
      return this.permission;
   }

   public RoutedCommand(@NotNull String name, @Nullable String permission, @NotNull CommandRegistryBase handler) {
      // The command takes its plugin from the handler, so both always share one host.
      super(name, handler.plugin);
      this.permission = permission;
      this.handler = handler;
   }

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      this.handler.dispatch(sender, this.getName(), args);
   }
}
