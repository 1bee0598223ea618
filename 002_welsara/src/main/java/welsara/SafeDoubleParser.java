/*
 * Turns text into a Double, or null when the text is not accepted, so callers can test the result
 * instead of catching exceptions.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

class SafeDoubleParser {
   public static final Double parseDoubleOrNull(@NotNull String text) {
      Preconditions.checkNotNull(text, strings[5]);

      Double result;
      try {
         // Double.parseDouble only runs on text that FloatPattern.REGEX fully matches; anything
         // the regex rejects yields null without parsing, and the catch turns any
         // NumberFormatException the parse still throws into null as well.
         result = FloatPattern.REGEX.matches2((CharSequence)text) ? Double.parseDouble(text) : null;
      } catch (NumberFormatException e) {
         result = null;
      }

      return result;
   }

   private static String[] strings;

   static {
      initStrings();
   }

   private static final void initStrings() {
      SafeDoubleParser.strings = new String[]{
         StringCipher.decode("", -886851833),
         StringCipher.decode("", -1032450568),
         StringCipher.decode("", 563426252),
         StringCipher.decode("", 1890188197),
         StringCipher.decode("", 1235954772),
         StringCipher.decode("", -180246541),
         StringCipher.decode("", -185151557),
         StringCipher.decode("", 1023162983),
         StringCipher.decode("", -1267972724),
         StringCipher.decode("", 1290243600),
         StringCipher.decode("", -899142886)};
   }
}
