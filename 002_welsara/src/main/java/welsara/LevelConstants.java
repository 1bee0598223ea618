/*
 * Declares private int constants zero through five and fills a two-entry message table once at
 * class load.
 */
package welsara;

class LevelConstants {
   private static final int ZERO = 0;
   private static final int ONE = 1;
   private static final int TWO = 2;
   private static final int THREE = 3;
   private static final int FOUR = 4;
   private static final int FIVE = 5;
   private static String[] messages;

   /**
    * Only the static block calls this, so the table exists before other static members of the
    * class are used.
    */
   private static final void initStrings() {
      messages = new String[] {
              StringDecoder.decode("",
                      1020387946),
              StringDecoder.decode("",
                      -1561128062)
      };
   }

   static {
      initStrings();
   }
}
