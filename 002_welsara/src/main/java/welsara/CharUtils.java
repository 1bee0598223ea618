/*
 * Compares two chars with optional case folding, and fills a twelve-entry static message table at
 * class load.
 */
package welsara;

class CharUtils extends RadixUtils {
   private static String[] messages14;

   public static final boolean charsEqual(char first, char second, boolean ignoreCase) {
      // Equal chars return true at once, and without ignoreCase any difference is false. Otherwise
      // both the upper-case and lower-case mappings are tried, since some characters match under
      // only one of them. For example, 'a' and 'A' match through toUpperCase.
      return first == second ? true : (!ignoreCase ? false : (Character.toUpperCase(first) == Character.toUpperCase(second) ? true : Character.toLowerCase(first) == Character.toLowerCase(second)));
   }

   private static final void initStrings() {
      messages14 = new String[] {
              StringDecoder.decode("", 871708449),
              StringDecoder.decode("", -1798439562),
              StringDecoder.decode("", 551795317),
              StringDecoder.decode("", -1632542995),
              StringDecoder.decode("", 2056768311),
              StringDecoder.decode("", 1830318),
              StringDecoder.decode("", 582363611),
              StringDecoder.decode("", 132506499),
              StringDecoder.decode("", -1603193872),
              StringDecoder.decode("", 1853744702),
              StringDecoder.decode("", 97454099),
              StringDecoder.decode("", 1501151142)
      };
   }

   static {
      initStrings();
   }
}
