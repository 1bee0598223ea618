/*
 * Subclass of MessageTable holding a private static table of twenty-eight strings, each produced
 * by a StringCipher.decode call and filled once when the class is initialised.
 */
package welsara;

class MessageTable2 extends MessageTable {
   private static String[] messages;

   /**
    * The whole array is built and then assigned in one step, so code reading messages after class
    * initialisation sees every entry, with slot order following the listing here.
    */
   private static final void initMessages() {
      MessageTable2.messages = new String[]{
         StringCipher.decode("", -1294527041),
         StringCipher.decode("", 760712249),
         StringCipher.decode("", 1995292206),
         StringCipher.decode("", -1258456325),
         StringCipher.decode("", 1486696838),
         StringCipher.decode("", 885429658),
         StringCipher.decode("", 1490582728),
         StringCipher.decode("", -573255239),
         StringCipher.decode("", -1472328324),
         StringCipher.decode("", -2041734636),
         StringCipher.decode("", -1549463848),
         StringCipher.decode("", -260856979),
         StringCipher.decode("", 1323369143),
         StringCipher.decode("", -1293353960),
         StringCipher.decode("", 1443720047),
         StringCipher.decode("", -1575485848),
         StringCipher.decode("", -2075939277),
         StringCipher.decode("", 242686002),
         StringCipher.decode("", -2051991173),
         StringCipher.decode("", 910819643),
         StringCipher.decode("", 1798779049),
         StringCipher.decode("", 1866649486),
         StringCipher.decode("", 1516746402),
         StringCipher.decode("", -775533639),
         StringCipher.decode("", -1530767474),
         StringCipher.decode("", -1245204416),
         StringCipher.decode("", -1557754137),
         StringCipher.decode("", 990323659)};
   }

   static {
      // Running the fill from the static block makes it happen before any static member is first
      // used, and only once for the loaded class.
      initMessages();
   }
}
