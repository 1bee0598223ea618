/*
 * PKWare extra field header whose id is 20, written 0x0014 in hex.
 */
package welsara;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.PKWareExtraHeader;

class X0014_X509Certificates extends PKWareExtraHeader {
   public X0014_X509Certificates() {
      super(new ZipShort(20));
   }
}
