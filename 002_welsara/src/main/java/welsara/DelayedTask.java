/*
 * Holds the reply handler of a pending request and, when run, settles it if no reply has arrived.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

// Ends a network kick that no other server answered in time
final class DelayedTask implements Runnable {
   protected final MessageReplyHandler handler;

   DelayedTask(@NotNull PunishCommand command, @NotNull MessageReplyHandler handler) {
      this.handler = handler;
   }

   @Override
   public final void run() {
      // When removeListener reports the listener was still registered, the sender is told the
      // player is offline; if a reply already removed it, nothing is sent.
      if (this.handler.condition.removeListener((ReplyListener) this.handler)) {
         BaseTask.defaultHandler.sendMessage(this.handler.sender, Messages.playerOffline);
      }
   }
}
