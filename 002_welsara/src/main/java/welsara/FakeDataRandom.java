/*
 * Adds nothing to RandomSource; the constructor passes all three arguments straight through.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class FakeDataRandom extends RandomSource {
   public FakeDataRandom(long seed, int mask, DefaultConstructorMarker marker) {
      super(seed, mask, marker);
   }
}
