/*
 * Picks the output style for durations; formatDuration delegates without milliseconds.
 */
package welsara;

enum Dialect {
   DEFAULT,
   TIME;

   public final String formatDuration(long millis) {
      return DurationFormatter.format(this, millis, false);
   }
}
