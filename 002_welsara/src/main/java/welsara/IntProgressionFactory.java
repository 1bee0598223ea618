package welsara;

final class IntProgressionFactory {
   public final IntProgression create(int start, int endInclusive, int step) {
      return new IntProgression(start, endInclusive, step);
   }

   public IntProgressionFactory(ConstructorMarker marker) {
      this();
   }

   private IntProgressionFactory() {
   }
}
