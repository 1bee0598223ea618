/*
 * PKWare extra field header whose id is 25, written 0x0019 in hex; nothing else is added.
 */
package welsara;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.PKWareExtraHeader;

class X0019_EncryptionRecipientCertificateList extends PKWareExtraHeader {
   public X0019_EncryptionRecipientCertificateList() {
      super(new ZipShort(25));
   }
}
