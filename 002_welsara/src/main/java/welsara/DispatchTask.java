/*
 * Wraps a platform event and a message as a one-argument callable: apply casts its argument to
 * DatabaseSession, sends the message, and returns Unit.
 */
package welsara;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

// Tells a player who stays on the proxy why the server they asked for refused them.
final class DispatchTask extends Lambda implements SqlCallable {
   protected final Object event;
   protected final CharSequence message;

   DispatchTask(Object event, CharSequence message) {
      super(1);
      this.event = event;
      this.message = message;
   }

   public final void send(@NotNull DatabaseSession database) {
      // Platform 1 uses ProxyHelper's legacy-text sender and platform 2 uses VelocityHelper with
      // false as its third argument; any other platform value sends nothing.
      if (PluginRegistry.INSTANCE.getHost().getPlatform() == 1) {
         ProxyHelper.instance.sendLegacyMessage(this.event, this.message);
      } else if (PluginRegistry.INSTANCE.getHost().getPlatform() == 2) {
         VelocityHelper.INSTANCE.sendMessage(this.event, this.message, false);
      }
   }

   @Override
   public Object apply(Object database) {
      this.send((DatabaseSession) database);
      return Unit.INSTANCE;
   }
}
