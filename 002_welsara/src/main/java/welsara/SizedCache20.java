package welsara;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.PKWareExtraHeader;

class SizedCache20 extends PKWareExtraHeader {
   public SizedCache20() {
      super(new ZipShort(20));
   }
}
