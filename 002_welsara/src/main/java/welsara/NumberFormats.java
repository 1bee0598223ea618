package welsara;

import java.text.DecimalFormat;

/**
 * Shared DecimalFormat instances for whole, decimal and percent values, built once from decoded
 * patterns.
 */
class NumberFormats {
   protected static final DecimalFormat decimalFormat;
   protected static final DecimalFormat percentFormat;
   protected static final DecimalFormat wholeFormat;
   private static String[] patterns;

   /**
    * formatDecimal and formatWhole differ only in the pattern applied; percentFormat has no
    * wrapper and is read directly.
    */
   public static String formatDecimal(double value) {
      return decimalFormat.format(value);
   }

   public static String formatWhole(double value) {
      return wholeFormat.format(value);
   }

   private static final void initPatterns() {
      String[] decoded = new String[]{StringDecoder.decode("", -2002072603), StringDecoder.decode("", 1283122337), StringDecoder.decode("", -1432096459)};
      patterns = decoded;
   }

   static {
      // Patterns must be decoded before the formats are built, since each constructor reads from
      // the array.
      initPatterns();
      wholeFormat = new DecimalFormat(patterns[0]);
      decimalFormat = new DecimalFormat(patterns[1]);
      percentFormat = new DecimalFormat(patterns[2]);
   }
}
