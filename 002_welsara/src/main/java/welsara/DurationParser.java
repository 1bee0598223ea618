/*
 * Turns text such as "1d12h" into milliseconds by summing number-and-unit pieces, each scaled by
 * the factor unitOf returns; both parse methods give a fallback instead of throwing when the text
 * does not fully match.
 */
package welsara;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DurationParser {
   public static final DurationParser INSTANCE = new DurationParser();
   /**
    * A number with an optional decimal part, optional spaces, then a run of lowercase letters that
    * may be empty.
    */
   private static final Pattern PART = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*([a-z]*)");

   private DurationParser() {
   }

   // "1d12h", "30 minutes", "2w": the length in milliseconds, or fallback when the text is not a duration
   public final double parse(String text, double fallback) {
      // Lowercasing first lets unit names match in any case, so "2H" reads as two hours.
      String input = text.trim().toLowerCase(Locale.ENGLISH);
      if (input.isEmpty()) {
         return fallback;
      }
      Matcher matcher = PART.matcher(input);
      double total = 0.0;
      int end = 0;
      while (matcher.find()) {
         // Anything but spaces between two pieces rejects the whole text, so "1d,2h" gives the
         // fallback.
         if (!input.substring(end, matcher.start()).trim().isEmpty()) {
            return fallback;
         }
         double unit = unitOf(matcher.group(2));
         if (unit < 0.0) {
            return fallback;
         }
         // Example "1d12h": 1 x 86400000 plus 12 x 3600000 gives 129600000.
         total += Double.parseDouble(matcher.group(1)) * unit;
         end = matcher.end();
      }
      // end stays 0 only when nothing matched, since every match holds at least one digit.
      return end == 0 || !input.substring(end).trim().isEmpty() ? fallback : total;
   }

   // The length in milliseconds, or -1 when the text is not a duration
   public final long parse(String text) {
      // The cast drops any fraction, so "1.5" gives 1.
      return (long) this.parse(text, -1.0);
   }

   /**
    * A missing unit means milliseconds; "m" is minutes, "mo" is a 30-day month and "y" a 365-day
    * year.
    */
   private static double unitOf(String unit) {
      switch (unit) {
         case "": case "ms":
            return 1.0;
         case "s": case "sec": case "second": case "seconds":
            return 1000.0;
         case "m": case "min": case "minute": case "minutes":
            return 60000.0;
         case "h": case "hour": case "hours":
            return 3600000.0;
         case "d": case "day": case "days":
            return 86400000.0;
         case "w": case "week": case "weeks":
            return 604800000.0;
         case "mo": case "month": case "months":
            return 2592000000.0;
         case "y": case "year": case "years":
            return 31536000000.0;
         default:
            return -1.0;
      }
   }
}
