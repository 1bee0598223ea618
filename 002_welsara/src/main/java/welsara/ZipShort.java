/*
 * Immutable two-byte integer stored little-endian, with static helpers that read and write such
 * values in byte arrays, plus a shared ZERO instance. Equality and hashing use the int value
 * alone.
 */
package welsara;
import org.apache.commons.compress.utils.ByteUtils;

import java.io.Serializable;

public final class ZipShort implements Cloneable, Serializable {
    protected static final ZipShort ZERO = new ZipShort(0);
    private static final long VERSION = 1L;
    private final int value;

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a new two-byte array; for example, 0x1234 gives {0x34, 0x12}. Only the low 16 bits
     * are written, so 0x11234 yields the same bytes.
     */
    public static final byte[] toBytes(int value) {
        byte[] bytes;
        writeValue(value, bytes = new byte[2], 0);
        return bytes;
    }

    public String toString() {
        return "ZipShort value: " + this.value;
    }

    /**
     * Uses the same two-byte little-endian encoding as toBytes, applied to this value.
     */
    public byte[] getBytes() {
        byte[] bytes;
        ByteUtils.toLittleEndian(bytes = new byte[2], (long)this.value, 0, 2);
        return bytes;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Reads bytes[offset] as the low byte and bytes[offset + 1] as the high byte, giving 0 to
     * 65535. For example, {0x34, 0x12} gives 4660. Both indexes must lie inside the array.
     */
    public static final int parseValue(byte[] bytes, int offset) {
        return (int)ByteUtils.fromLittleEndian(bytes, offset, 2);
    }

    /**
     * Compares values only, which matches hashCode returning the value itself.
     */
    public boolean equals(Object other) {
        if (other != null && other instanceof ZipShort) {
            return this.value == ((ZipShort)other).getValue();
        } else {
            return false;
        }
    }

    public ZipShort(int value) {
        this.value = value;
    }

    public ZipShort(byte[] bytes, int offset) {
        this.value = parseValue(bytes, offset);
    }

    public int hashCode() {
        return this.value;
    }

    public static final void writeValue(int value, byte[] bytes, int offset) {
        ByteUtils.toLittleEndian(bytes, (long)value, offset, 2);
    }
}
