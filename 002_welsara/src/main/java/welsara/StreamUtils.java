/*
 * Blocking helpers that read or skip an exact number of bytes from an InputStream and stop early
 * only at end of stream. skipFully first relies on InputStream.skip, then reads and discards the
 * rest through readFullyRange into one shared 4096-byte scratch buffer.
 */
package welsara;

import java.io.IOException;
import java.io.InputStream;

final class StreamUtils {
    private static final int MAX_SIZE;
    private static final int BUFFER_SIZE = 4096;
    /**
     * Shared scratch space for skipFully; its contents are never read.
     */
    private static final byte[] buffer;

    public static final int readFully(final InputStream inputStream, final byte[] array) throws IOException {
        return readFullyRange(inputStream, array, 0, array.length);
    }

    /**
     * Reads until n2 bytes fill array from index n or the stream ends, and returns the count. With
     * n2 = 10, reads of 4 then 6 return 10, while a read of 4 followed by end of stream returns 4.
     * Negative or oversized ranges throw before any read.
     */
    public static final int readFullyRange(final InputStream inputStream, final byte[] array, final int n, final int n2) throws IOException {
        if (n2 < 0 || n < 0 || n2 + n > array.length) {
            throw new IndexOutOfBoundsException();
        }
        int i;
        int off;
        int n3;
        for (i = 0; i != n2; i += n3) {
            n3 = inputStream.read(array, off = n + i, n2 - i);
            if (n3 == -1) {
                break;
            }
        }
        return i;
    }

    /**
     * Returns how many bytes were actually passed over. Asking for 10000 when skip moves 3000 and
     * then 0 reads the remaining 7000 as 4096 and then 2904, returning 10000 unless the stream
     * ends first. A zero or negative n returns 0.
     */
    public static final long skipFully(final InputStream inputStream, long n) throws IOException {
        long n2 = n;
        long skip;
        for (; n2 > 0L; n2 -= skip) {
            skip = inputStream.skip(n2);
            if (skip == 0L) {
                break;
            }
        }
        // Read and discard whatever skip() did not get past
        int n4;
        for (; n2 > 0L; n2 -= n4) {
            n4 = readFullyRange(inputStream, StreamUtils.buffer, 0, (int)Math.min(n2, 4096L));
            if (n4 < 1) {
                break;
            }
        }
        return n - n2;
    }

    static {
        MAX_SIZE = 8024;
        buffer = new byte[4096];
    }
}
