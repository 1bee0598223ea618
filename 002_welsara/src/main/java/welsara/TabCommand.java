/*
 * Contract for a named command with aliases that runs with a sender and arguments, offers
 * completion suggestions, and may require a permission.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Marker
interface TabCommand {
   void execute2(@NotNull CommandSender2 sender, @NotNull String[] args);

   @NotNull
   List suggest(@NotNull CommandSender2 sender, @NotNull String[] args);

   String getName();

   @Nullable
   String getPermission();

   String[] getAliases();
}
