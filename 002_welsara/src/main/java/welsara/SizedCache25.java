package welsara;

class SizedCache25 extends SizedCache {
   public SizedCache25() {
      super(new CacheSize(25));
   }
}
