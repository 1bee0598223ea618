/*
 * Wraps a byte and treats its eight bits as an unsigned value from 0 to 255 for printing and
 * ordering, while equality and hashing use the raw byte. The static helpers hold the logic, and
 * the instance methods pass the stored value to them.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByte implements Comparable {
   private final byte value;
   protected static final byte ZERO = 0;
   /**
    * A byte of -1 has all eight bits set, which reads as 255 unsigned.
    */
   protected static final byte MAX = -1;
   protected static final int ONE = 1;
   protected static final int BITS = 8;
   protected static final UnsignedByteCompanion FACTORY = new UnsignedByteCompanion(null);

   public static final byte normalize(byte value) {
      return value;
   }

   public static final int sizeOf(byte value) {
      // The signed byte is only widened, so the value printed as 255 has hash -1.
      return value;
   }

   public static final boolean equalsValue(byte $this$equalsValue, Object other) {
      return other instanceof UnsignedByte && $this$equalsValue == ((UnsignedByte)other).getValue();
   }

   public static final String toUnsignedString(byte $this$toUnsignedString) {
      // Masking with 255 prints -1 as 255 and leaves 127 as 127.
      return String.valueOf($this$toUnsignedString & 255);
   }

   public static final UnsignedByte of(byte value) {
      return new UnsignedByte(value);
   }

   public final byte getValue() {
      return this.value;
   }

   public int compareTo(Object other) {
      // Throws ClassCastException for anything that is not an UnsignedByte.
      return this.compareValue(((UnsignedByte)other).getValue());
   }

   public int hashCode() {
      return sizeOf(this.value);
   }

   public boolean equals(Object other) {
      return equalsValue(this.value, other);
   }

   private UnsignedByte(byte value) {
      this.value = value;
   }

   public String toString() {
      return toUnsignedString(this.value);
   }

   private static final int compareUnsigned(byte a, byte b) {
      // Both sides are masked first, so the byte 0x80, read as 128, sorts above 127 instead of
      // below it.
      return Intrinsics.compare(a & 255, b & 255);
   }

   private final int compareValue(byte other) {
      return compareUnsigned(this.value, other);
   }
}
