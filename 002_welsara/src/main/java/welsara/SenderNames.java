/*
 * Static name helpers; all three return the sender's getName, so they always agree.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class SenderNames {
   public static final String getDisplayName(@NotNull CommandSender2 sender) {
      return sender.getName();
   }

   public static final String getName(@NotNull CommandSender2 sender) {
      return getDisplayName(sender);
   }

   public static final String nameOf(@NotNull CommandSender2 sender) {
      return getDisplayName(sender);
   }
}
