/*
 * Hands out ByteArrayOutputStream's internal buffer itself; only its first size() bytes hold
 * written data.
 */
package welsara;

import java.io.ByteArrayOutputStream;

final class ExposingByteArrayOutputStream extends ByteArrayOutputStream {
   ExposingByteArrayOutputStream(int size) {
      super(size);
   }

   public final byte[] getBuffer() {
      return this.buf;
   }
}
