package welsara;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.PKWareExtraHeader;

class SizedCache25 extends PKWareExtraHeader {
   public SizedCache25() {
      super(new ZipShort(25));
   }
}
