/*
 * Serves a dump archive as 1024-byte records while it reads the source in blocks of several
 * records, and any block may be compressed. Until configure is called a block is one record, so
 * the first read pulls exactly one raw record. configure then takes the record count, keeps that
 * record and reads the rest of the first block. Every read and skip must be a multiple of 1024,
 * and nextBlock refills the buffer whenever the current block is used up.
 */
package welsara;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.commons.compress.archivers.dump.ShortFileException;
import org.apache.commons.compress.archivers.dump.UnsupportedCompressionAlgorithmException;

final class BlockReader extends FilterInputStream {
   private byte[] blockBuffer = new byte[1024];
   /**
    * Stays -1 until configure; nextBlock reads block -1 raw even in compressed mode.
    */
   private int blockIndex = -1;
   private int blockSize = 1024;
   /**
    * Starts equal to blockSize so the first read triggers nextBlock.
    */
   private int readOffset = 1024;
   private boolean compressed;
   /**
    * Counts the raw source bytes consumed by nextBlock, block headers included; remaining returns
    * this count.
    */
   private long bytesRead;

   BlockReader(InputStream in) {
      super(in);
   }

   /**
    * Example: recordsPerBlock 10 gives a blockSize of 10240; the first 1024 bytes are copied over,
    * 9216 more are read, and readOffset 1024 makes the next read return the second record.
    */
   public void configure(int recordsPerBlock, boolean compressed) throws IOException {
      this.compressed = compressed;
      if (recordsPerBlock < 1) {
         throw new IOException("Block with " + recordsPerBlock + " records found, must be at least 1");
      }
      this.blockSize = 1024 * recordsPerBlock;
      byte[] first = this.blockBuffer;
      this.blockBuffer = new byte[this.blockSize];
      System.arraycopy(first, 0, this.blockBuffer, 0, 1024);
      this.readFully(this.blockBuffer, 1024, this.blockSize - 1024);
      this.blockIndex = 0;
      this.readOffset = 1024;
   }

   public long remaining() {
      return this.bytesRead;
   }

   public byte[] readBlock() throws IOException {
      byte[] record = new byte[1024];
      if (this.read(record, 0, record.length) == -1) {
         throw new ShortFileException();
      }
      return record;
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      if (length % 1024 != 0) {
         throw new IllegalArgumentException("All reads must be multiple of record size (1024 bytes).");
      }
      int done = 0;
      while (done < length) {
         if (this.readOffset == this.blockSize) {
            try {
               this.nextBlock();
            } catch (ShortFileException e) {
               // A short source at a block boundary ends the read with -1, even when part of the
               // buffer was already filled.
               return -1;
            }
         }
         // Example: with blockSize 10240, readOffset 9216 and length 2048, the loop copies 1024,
         // loads the next block, then copies 1024 more.
         int n = Math.min(length - done, this.blockSize - this.readOffset);
         System.arraycopy(this.blockBuffer, this.readOffset, buffer, offset, n);
         this.readOffset += n;
         done += n;
         offset += n;
      }
      return done;
   }

   @Override
   public long skip(long length) throws IOException {
      if (length % 1024 != 0) {
         throw new IllegalArgumentException("All reads must be multiple of record size (1024 bytes).");
      }
      long done = 0;
      while (done < length) {
         if (this.readOffset == this.blockSize) {
            try {
               this.nextBlock();
            } catch (ShortFileException e) {
               return -1;
            }
         }
         long n = Math.min(length - done, this.blockSize - this.readOffset);
         this.readOffset += (int) n;
         done += n;
      }
      return done;
   }

   private void nextBlock() throws IOException {
      if (!this.compressed || this.blockIndex == -1) {
         this.readFully(this.blockBuffer, 0, this.blockSize);
         this.bytesRead += this.blockSize;
      } else {
         this.readFully(this.blockBuffer, 0, 4);
         this.bytesRead += 4;
         // A clear low bit means the block is stored raw; otherwise bits 4 to 31 hold the packed
         // length and bits 1 and 2 the algorithm, which must be 0. Example: header 0xA01 gives
         // flag 1, algorithm 0 and length 160.
         int header = HeaderChecks.readInt(this.blockBuffer, 0);
         if ((header & 0x01) == 0) {
            this.readFully(this.blockBuffer, 0, this.blockSize);
            this.bytesRead += this.blockSize;
         } else {
            // The mask drops the bits that the sign-extending shift copies in.
            int length = header >> 4 & 0x0FFFFFFF;
            byte[] packed = new byte[length];
            this.readFully(packed, 0, length);
            this.bytesRead += length;
            if ((header >> 1 & 0x03) != 0) {
               throw new UnsupportedCompressionAlgorithmException();
            }
            Inflater inflater = new Inflater();
            try {
               inflater.setInput(packed, 0, length);
               // The default Inflater expects zlib-wrapped input, and the block must inflate to
               // exactly blockSize bytes.
               if (inflater.inflate(this.blockBuffer) != this.blockSize) {
                  throw new ShortFileException();
               }
            } catch (DataFormatException e) {
               throw new IOException("Bad data", e);
            } finally {
               inflater.end();
            }
         }
      }
      this.blockIndex++;
      this.readOffset = 0;
   }

   private void readFully(byte[] buffer, int offset, int length) throws IOException {
      int done = 0;
      while (done < length) {
         // InputStream.read may return fewer bytes than requested, hence the loop.
         int n = this.in.read(buffer, offset + done, length - done);
         if (n == -1) {
            throw new ShortFileException();
         }
         done += n;
      }
   }
}
