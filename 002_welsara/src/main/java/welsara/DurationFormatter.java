/*
 * Turns a millisecond count into text in one of two dialects; negative input is clamped to zero
 * first, and format$default supplies the exact flag when a caller leaves it out.
 */
package welsara;

final class DurationFormatter {
   private static final long[] UNITS = {604800000L, 86400000L, 3600000L, 60000L, 1000L};
   private static final char[] SUFFIXES = {'w', 'd', 'h', 'm', 's'};

   // DEFAULT: "1w 2d 3h 4m 5s"; TIME: "[2d ]03:04:05"; exact adds the milliseconds
   public static final String format(Dialect dialect, long millis, boolean exact) {
      long rest = Math.max(0L, millis);
      if (dialect == Dialect.TIME) {
         // For 90061000 ms, days is 1 and hours wrap at 24, giving "1d 01:01:01".
         long days = rest / 86400000L;
         String time = String.format("%02d:%02d:%02d", rest / 3600000L % 24L, rest / 60000L % 60L, rest / 1000L % 60L);
         if (exact) {
            time = time + String.format(".%03d", rest % 1000L);
         }
         return days > 0L ? days + "d " + time : time;
      }
      StringBuilder builder = new StringBuilder();
      // Units run largest first, each taking whole counts and leaving the remainder, so 90061000
      // ms yields "1d 1h 1m 1s"; units with a zero count are left out.
      for (int i = 0; i < UNITS.length; i++) {
         long count = rest / UNITS[i];
         rest %= UNITS[i];
         if (count > 0L) {
            builder.append(builder.length() == 0 ? "" : " ").append(count).append(SUFFIXES[i]);
         }
      }
      if (exact && rest > 0L) {
         builder.append(builder.length() == 0 ? "" : " ").append(rest).append("ms");
      }
      // Zero or negative input reaches here with an empty builder.
      return builder.length() == 0 ? (exact ? "0ms" : "0s") : builder.toString();
   }

   public static String format$default(Dialect dialect, long millis, boolean exact, int mask, Object marker) {
      // Bit 2 of the mask marks exact as omitted, so it falls back to false.
      if ((mask & 2) != 0) {
         exact = false;
      }
      return format(dialect, millis, exact);
   }
}
