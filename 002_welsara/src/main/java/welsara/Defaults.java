/*
 * Holds one shared empty string, assigned once when the class loads.
 */
package welsara;

class Defaults {
   protected static String empty;

   public Defaults() {
      super();
   }

   static {
      empty = "";
   }
}
