/*
 * Seeded Random. The marker constructor ignores the given seed and uses System.nanoTime when mask
 * bit 1 is set.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Random;

class RandomSource extends Random {
   public RandomSource(long seed) {
      super(seed);
   }

   public RandomSource(long seed, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? System.nanoTime() : seed);
   }
}
