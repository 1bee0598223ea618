/*
 * Immutable pair of min and max bounds; nothing checks that min is at most max.
 */
package welsara;

final class DurationRange {
   private final long min;
   private final long max;

   public DurationRange(long min, long max) {
      this.min = min;
      this.max = max;
   }

   public String toString() {
      return "DurationRange(min=" + this.min + ", max=" + this.max + ')';
   }
}
