/*
 * Wraps an int whose 32 bits are read as an unsigned value from 0 to 4294967295. Static helpers
 * work on the raw int, so callers can print, compare and hash without creating an instance.
 * Instances come only from box, because the constructor is private.
 */
package welsara;
import kotlin.UnsignedKt;

public final class UnsignedInt implements Comparable {
    private final int data;
    protected static final int MIN_VALUE;
    protected static final int MAX_VALUE;
    protected static final int SIZE_BYTES;
    protected static final int SIZE_BITS;
    protected static final EmptyHelper EMPTY;

    static {
        SIZE_BITS = 32;
        SIZE_BYTES = 4;
        // -1 has all 32 bits set, which is 4294967295 when read as unsigned.
        MAX_VALUE = -1;
        MIN_VALUE = 0;
        EMPTY = new EmptyHelper(null);
    }

    @Override
    public String toString() {
        return toStringImpl(data);
    }

    @Override
    public int compareTo(Object other) {
        // The argument is cast to UnsignedInt, so comparing with any other type throws
        // ClassCastException.
        return compareToUnsigned(((UnsignedInt) other).getData());
    }

    @Override
    public boolean equals(Object other) {
        return equalsImpl(data, other);
    }

    @Override
    public int hashCode() {
        return hashCodeImpl(data);
    }

    public static final int hashCodeImpl(int value) {
        return value;
    }

    private UnsignedInt(int data) {
        this.data = data;
    }

    public final int getData() {
        return data;
    }

    public static final boolean equalsImpl(int value, Object other) {
        // Only another UnsignedInt with identical bits is equal; an Integer holding the same
        // number is not.
        if (other instanceof UnsignedInt && value == ((UnsignedInt) other).getData()) {
            return true;
        }
        return false;
    }

    public static final String toStringImpl(int value) {
        // Masking into a long removes sign extension, so data -1 prints as 4294967295, not -1.
        return String.valueOf(value & 0xffffffffL);
    }

    public static final int constructorImpl(int value) {
        return value;
    }

    private static final int compareToValue(int value, int other) {
        // Uses unsigned order: comparing 1 with -1 gives a negative result, because -1 stands for
        // 4294967295.
        return UnsignedKt.uintCompare(value, other);
    }

    public static final UnsignedInt box(int value) {
        return new UnsignedInt(value);
    }

    private final int compareToUnsigned(int other) {
        return compareToValue(data, other);
    }
}
