/*
 * Holds a private table of 42 message strings, which a static initializer fills once by calling
 * StringDecoder.decode for each slot. Class initialization runs that block before any code in this
 * class can read the table.
 */
package welsara;

class MessageTable extends StringConstants
{
  /**
   * The field is declared below this block but has no initializer of its own, so the array
   * assigned here is not overwritten later in class initialization.
   */
  static
  {
    initMessages2();
  }
  
  private static String[] messages11;
  
  /**
   * Each slot comes from decode applied to an empty string and a distinct int key, and indexes 0
   * to 41 follow the order written here.
   */
  private static final void initMessages2()
  {
    messages11 = new String[] { StringDecoder.decode("", -1956646648), StringDecoder.decode("", -873879612), StringDecoder.decode("", -1232540261), StringDecoder.decode("", 2134162569), StringDecoder.decode("", 491545648), StringDecoder.decode("", 1712990927), StringDecoder.decode("", 1405911035), StringDecoder.decode("", 1327570896), StringDecoder.decode("", -1486022881), StringDecoder.decode("", -1589583787), StringDecoder.decode("", 425067313), StringDecoder.decode("", 2051578479), StringDecoder.decode("", -615924510), StringDecoder.decode("", -501852499), StringDecoder.decode("", 1625567832), StringDecoder.decode("", 1077067785), StringDecoder.decode("", -586081449), StringDecoder.decode("", -1232056519), StringDecoder.decode("", 97595577), StringDecoder.decode("", 1544775219), StringDecoder.decode("", -555169415), StringDecoder.decode("", -1854521655), StringDecoder.decode("", -1383632653), StringDecoder.decode("", -1745380969), StringDecoder.decode("", -358781624), StringDecoder.decode("", -261496720), StringDecoder.decode("", -1285893269), StringDecoder.decode("", -741141904), StringDecoder.decode("", -9892842), StringDecoder.decode("", 2009486786), StringDecoder.decode("", 429418640), StringDecoder.decode("", -1641620747), StringDecoder.decode("", 2066644688), StringDecoder.decode("", -97534608), StringDecoder.decode("", 423827973), StringDecoder.decode("", -2015837504), StringDecoder.decode("", 917364390), StringDecoder.decode("", -101293621), StringDecoder.decode("", 170850820), StringDecoder.decode("", -468798475), StringDecoder.decode("", -85134002), StringDecoder.decode("", -1954319947) };
  }
}
