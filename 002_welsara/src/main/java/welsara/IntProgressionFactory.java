/*
 * Builds IntProgression objects from a start, inclusive end and step; the public constructor
 * ignores its marker argument and defers to the private one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class IntProgressionFactory {
   public final IntProgression create(int start, int endInclusive, int step) {
      return new IntProgression(start, endInclusive, step);
   }

   public IntProgressionFactory(DefaultConstructorMarker marker) {
      this();
   }

   private IntProgressionFactory() {
   }
}
