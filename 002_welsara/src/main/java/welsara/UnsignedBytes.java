/*
 * Helpers that treat a byte as unsigned.
 */
package welsara;

final class UnsignedBytes {
   public static final String format(byte value) {
      return UnsignedByte.toUnsignedString(value);
   }

   public static final int applyUnsignedByte(int value, byte other) {
      int unused = 0;
      // Masking with 255 maps the signed byte into 0..255, so (byte)-1 is compared as 255.
      return Preconditions.compareInts(value, other & 255);
   }
}
