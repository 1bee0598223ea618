/*
 * Shared listener hub, set by the last subclass constructed; listeners hear entries added and
 * removed and broadcasts sent.
 */
package welsara.api;

public abstract class Events {
   private static Events instance;

   protected Events() {
      instance = this;
   }

   public static Events get() {
      return instance;
   }

   public abstract boolean addListener(Listener listener);

   public interface Listener {
      void entryAdded(Entry entry);

      void entryRemoved(Entry entry);

      void broadcastSent(String message, String staffUuid);
   }
}
