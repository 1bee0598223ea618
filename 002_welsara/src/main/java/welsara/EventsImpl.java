/*
 * Keeps registered listeners in a CopyOnWriteArrayList, so getListeners can be iterated while
 * another thread adds one.
 */
package welsara;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

import welsara.api.Events;

final class EventsImpl extends Events {
   private final Collection listeners = new CopyOnWriteArrayList();

   public Collection getListeners() {
      return this.listeners;
   }

   @Override
   public boolean addListener(Events.Listener listener) {
      // Always true; a listener added twice is kept twice.
      return this.listeners.add(listener);
   }
}
