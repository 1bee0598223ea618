/*
 * Reads a dump-archive segment header from a record: the type from the int at offset 0, the count
 * from offset 160 and 512 flag bytes from offset 164, so data needs at least 676 bytes. isSparse
 * is true when a flag's low bit is clear; index runs from 0 to 511.
 */
package welsara;

import org.apache.commons.compress.archivers.dump.DumpArchiveConstants;

final class Block {
   private final DumpArchiveConstants.SEGMENT_TYPE type;
   private final int count;
   private final byte[] cdata = new byte[512];

   private Block(byte[] data) {
      this.type = DumpArchiveConstants.SEGMENT_TYPE.find(HeaderChecks.readInt(data, 0));
      this.count = HeaderChecks.readInt(data, 160);
      System.arraycopy(data, 164, this.cdata, 0, 512);
   }

   static Block parse(byte[] data) {
      return new Block(data);
   }

   public DumpArchiveConstants.SEGMENT_TYPE getType() {
      return this.type;
   }

   public int getSize() {
      return this.count;
   }

   public boolean isSparse(int index) {
      return (this.cdata[index] & 0x01) == 0;
   }
}
