/*
 * Extends WrapperHelper and adds only a thirteen-entry static message table, built when the class
 * is initialized. Java initializes the superclass first, so WrapperHelper's table is already
 * filled by then.
 */
package welsara;

class MessageKeys extends WrapperHelper {
   private static String[] messages13;

   /**
    * Each entry comes from StringDecoder.decode with its own int key. Lookups go by array index,
    * so reordering entries changes which message each index returns.
    */
   private static final void initStrings30() {
      messages13 = new String[] {
              StringDecoder.decode("", -502417759),
              StringDecoder.decode("", 404746462),
              StringDecoder.decode("", 1056987381),
              StringDecoder.decode("", 875154804),
              StringDecoder.decode("", 516211567),
              StringDecoder.decode("", 716273412),
              StringDecoder.decode("", 1001067699),
              StringDecoder.decode("", 946605788),
              StringDecoder.decode("", -801688584),
              StringDecoder.decode("", -1513362939),
              StringDecoder.decode("", -475549384),
              StringDecoder.decode("", -1274843756),
              StringDecoder.decode("", 1167751421)
      };
   }

   static {
      initStrings30();
   }
}
