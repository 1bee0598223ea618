/*
 * Reads little-endian integers from a byte array and checks a 1024-byte header. The header passes
 * only when the int at offset 24 equals 60012 and the int at offset 28 equals computeChecksum.
 * That checksum is chosen so that all 256 header ints, including the one at 28, sum to 84446 with
 * int wraparound. decodeString copies a slice and hands it to a ZipEncoding for text decoding.
 */
package welsara;
import java.io.IOException;
import org.apache.commons.compress.archivers.zip.ZipEncoding;
import org.apache.commons.compress.utils.ByteUtils;

import java.nio.charset.CharacterCodingException;
import java.util.Arrays;

class HeaderChecks {
    public static final boolean isValidHeader(byte[] bytecodes) {
        // Checked first, so a wrong value at offset 24 rejects the header without summing.
        if (HeaderChecks.readInt(bytecodes, 24) != 60012) {
            return false;
        }
        return HeaderChecks.readInt(bytecodes, 28) == HeaderChecks.computeChecksum(bytecodes);
    }

    /**
     * Sums the first 256 ints, covering bytes 0 to 1023, so the array must hold at least 1024
     * bytes. It removes the stored int at offset 28 from the sum and returns 84446 minus the rest.
     * Example: if the other ints sum to 80000, the result is 4446, and storing 4446 at offset 28
     * makes isValidHeader pass.
     */
    public static final int computeChecksum(byte[] bytecodes) {
        int sum = 0;
        for (int i = 0; i < 256; ++i) {
            sum += HeaderChecks.readInt(bytecodes, i << 2);
        }
        return 84446 - (sum - HeaderChecks.readInt(bytecodes, 28));
    }

    public static final long readLong(byte[] bytecodes, int offset) {
        return ByteUtils.fromLittleEndian(bytecodes, offset, 8);
    }

    public static final int readInt(byte[] bytecodes, int offset) {
        // The four-byte value fits in a long and the cast keeps its low 32 bits, so bytes FF FF FF
        // FF read as -1.
        return (int)ByteUtils.fromLittleEndian(bytecodes, offset, 4);
    }

    public static final int readShort(byte[] bytecodes, int offset) {
        // Two unsigned bytes always give 0 to 65535, since the long is never negative here.
        return (int)ByteUtils.fromLittleEndian(bytecodes, offset, 2);
    }

    static final String decodeString(ZipEncoding decoder, byte[] bytecodes, int offset, int length) throws IOException {
        return decoder.decode(Arrays.copyOfRange(bytecodes, offset, offset + length));
    }

    public HeaderChecks() {
    }
}
