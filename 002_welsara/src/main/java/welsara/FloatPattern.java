/*
 * Builds, once at class load, a PatternWrapper over a regex for Java floating-point text: NaN,
 * Infinity, decimal or hex forms with exponents, an optional sign and f/F/d/D suffix, padded by
 * characters up to space.
 */
package welsara;

final class FloatPattern {
   public static final PatternWrapper REGEX;

   static {
      String digits = "(\\p{Digit}+)";
      String hexDigits = "(\\p{XDigit}+)";
      String exp = "[eE][+-]?" + digits;
      String hexString = "(0[xX]" + hexDigits + "(\\.)?)|(0[xX]" + hexDigits + "?(\\.)" + hexDigits + ")";
      String number = "(" + digits + "(\\.)?(" + digits + "?)(" + exp + ")?)|(\\.(" + digits + ")(" + exp + ")?)|((" + hexString + ")[pP][+-]?" + digits + ")";
      REGEX = new PatternWrapper("[\\x00-\\x20]*[+-]?(NaN|Infinity|((" + number + ")[fFdD]?))[\\x00-\\x20]*");
   }
}
