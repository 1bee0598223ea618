/*
 * Checks a radix against the range 2 to 36, converts a character to its digit value, and tests for
 * blank characters. Error text comes from a static string table built in the class initializer, so
 * the table is filled before any method reads it.
 */
package welsara;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

class RadixUtils {
   @NotNull
   private static String[] messages;

   /**
    * Both bounds are inclusive, so 2 and 36 come back unchanged while 1 or 37 throws. The message
    * is built from table entries 23 and 24 placed around the radix and the range.
    */
   public static final int checkRadix(int radix) {
      if (2 <= radix && 36 >= radix) {
         return radix;
      }
      throw new IllegalArgumentException(messages[23] + radix + messages[24] + new IntRange(2, 36));
   }

   /**
    * Character.digit gives -1 when the character is not a digit in that radix. For example, 'f' in
    * radix 16 yields 15, but 'g' yields -1.
    */
   public static final int digitOf(char c, int radix) {
      return Character.digit((int)c, radix);
   }

   /**
    * isSpaceChar adds Unicode space separators, such as the no-break space, that isWhitespace does
    * not count.
    */
   public static final boolean isBlankChar(char c) {
      return Character.isWhitespace(c) || Character.isSpaceChar(c);
   }

   private static final void initMessages() {
      messages = new String[]{
         StringDecoder.decode("", -697649693),
         StringDecoder.decode("", 1766641362),
         StringDecoder.decode("", 874147768),
         StringDecoder.decode("", -1970759327),
         StringDecoder.decode("", 1199500405),
         StringDecoder.decode("", 608087813),
         StringDecoder.decode("", 567654988),
         StringDecoder.decode("", 73962294),
         StringDecoder.decode("", -623041081),
         StringDecoder.decode("", -94460041),
         StringDecoder.decode("", 1226451989),
         StringDecoder.decode("", -2076347609),
         StringDecoder.decode("", -1656988595),
         StringDecoder.decode("", 1830837321),
         StringDecoder.decode("", -454767619),
         StringDecoder.decode("", -1459123886),
         StringDecoder.decode("", 95548743),
         StringDecoder.decode("", 1826474553),
         StringDecoder.decode("", 898352387),
         StringDecoder.decode("", -1463455618),
         StringDecoder.decode("", -1711150617),
         StringDecoder.decode("", 952645015),
         StringDecoder.decode("", 1567698979),
         StringDecoder.decode("", 235189900),
         StringDecoder.decode("", 792421097)
      };
   }

   static {
      initMessages();
   }
}
