/*
 * Holds two boolean constants, enabled true and disabled false, plus one private instance.
 */
package welsara;

final class Flags {
   protected static final Flags instance;
   protected static final boolean enabled;
   protected static final boolean disabled;

   static {
      enabled = true;
      disabled = false;
      instance = new Flags();
   }

   private Flags() {
   }
}
