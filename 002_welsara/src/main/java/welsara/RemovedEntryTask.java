/*
 * Runnable that converts one punishment to an API Entry once and then announces its removal to
 * every listener in the collection, in iteration order.
 */
package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;

final class RemovedEntryTask implements Runnable {
   protected final Collection listeners;
   protected final Punishment entry;

   RemovedEntryTask(Collection collection, PluginHost host, Punishment punishment) {
      this.listeners = collection;
      this.entry = punishment;
   }

   public final void run() {
      Entry entry = EventNotifier.INSTANCE.toEntry(this.entry);
      // Each element must be an Events.Listener; any other element fails the loop with a
      // ClassCastException.
      for(Events.Listener listener : (Iterable<Events.Listener>) this.listeners) {
         EventNotifier.INSTANCE.callEntryRemoved(listener, entry);
      }
   }
}
