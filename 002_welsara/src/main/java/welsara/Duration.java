package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class Duration extends RandomSource {
   public Duration(long seed, int mask, DefaultConstructorMarker marker) {
      super(seed, mask, marker);
   }
}
