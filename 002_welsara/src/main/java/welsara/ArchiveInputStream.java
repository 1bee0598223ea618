/*
 * Base for archive input streams that keeps a running count of bytes consumed. Subclasses move the
 * count with advance and rewind, and single-byte reads go through the three-argument read.
 */
package welsara;

import java.io.IOException;
import java.io.InputStream;

abstract class ArchiveInputStream extends InputStream {

    private final byte[] singleByteBuffer = new byte[1];
    private static final int BYTE_MASK = 0xFF;

    private long bytesRead = 0;

    @Override
    public int read() throws IOException {
        // Masking turns a stored byte of -1 into 255, so a real 0xFF byte is never confused with
        // the end-of-stream -1.
        return read(singleByteBuffer, 0, 1) == -1 ? -1 : singleByteBuffer[0] & BYTE_MASK;
    }

    protected void advance(final long length) {
        // A length of -1, which read returns at end of stream, leaves the counter unchanged.
        if (length != -1) {
            bytesRead += length;
        }
    }

    protected void advance(final int length) {
        advance((long) length);
    }

    protected void rewind(final long length) {
        bytesRead -= length;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    public abstract FileEntry getSource() throws IOException;
}
