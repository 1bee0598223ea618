/*
 * Shared instance, set by the last subclass built, that maps a name to a string.
 */
package welsara.api;

public abstract class PlayerProvider {
   private static PlayerProvider instance;

   protected PlayerProvider() {
      instance = this;
   }

   public static PlayerProvider get() {
      return instance;
   }

   public abstract String provide(String name);
}
