/*
 * Calls EventNotifier.callBroadcastSent for every listener in the collection with the message and
 * staff UUID; each element must be an Events.Listener, or the loop's cast fails.
 */
package welsara;

import java.util.Collection;

import welsara.api.Events;

final class BroadcastSentTask implements Runnable {
   protected final Collection listeners;
   protected final String message;
   protected final String staffUuid;

   BroadcastSentTask(Collection collection, PluginHost host, String message, String staffUuid) {
      this.listeners = collection;
      this.message = message;
      this.staffUuid = staffUuid;
   }

   public final void run() {
      for(Events.Listener listener : (Iterable<Events.Listener>) this.listeners) {
         EventNotifier.INSTANCE.callBroadcastSent(listener, this.message, this.staffUuid);
      }
   }
}
