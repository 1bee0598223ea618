package welsara;

class SizedCache20 extends SizedCache {
   public SizedCache20() {
      super(new CacheSize(20));
   }
}
