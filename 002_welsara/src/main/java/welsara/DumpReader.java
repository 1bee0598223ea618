/*
 * Reads a dump-format archive from a stream in 1024-byte records. The constructor checks the
 * volume header record and configures the block reader with its level and flag. It then reads the
 * CLRI segment and the BITS segment in that order, skipping their data, before any entry data is
 * read. read serves the current entry's bytes through a 1024-byte buffer. The fields position,
 * entryEnd, bufferPos and blockCount are shared between read and the two segment readers.
 * getSource hands out queued entries in the order set by an EntryNameComparator.
 */
package welsara;
import org.apache.commons.compress.archivers.zip.ZipEncodingHelper;
import org.apache.commons.compress.archivers.dump.DumpArchiveConstants;
import org.apache.commons.compress.archivers.dump.InvalidFormatException;
import org.apache.commons.compress.archivers.dump.UnrecognizedFormatException;
import org.apache.commons.compress.archivers.zip.ZipEncoding;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

public class DumpReader extends ArchiveInputStream {
    private BinaryRecord header;
    private Block block;
    private boolean closed;
    private boolean ended;
    private long entryEnd;
    private long position;
    private int blockCount;
    private final byte[] buffer = new byte[1024];
    private byte[] chunk;
    private int bufferPos;
    protected BlockReader input;
    private final Map entries = new HashMap();
    private final Map pending = new HashMap();
    private Queue queue;
    private final ZipEncoding key;
    protected final String charsetName;

    /**
     * A null charset, as passed by the one-argument constructor, lets ZipEncodingHelper choose its
     * default encoding; that encoding is also used to decode the header record.
     */
    public DumpReader(InputStream stream, String charset) throws DatabaseException {
        this.input = new BlockReader(stream);
        this.ended = false;
        this.charsetName = charset;
        this.key = ZipEncodingHelper.getZipEncoding(charset);

        try {
            byte[] data = this.input.readBlock();
            if (!HeaderChecks.isValidHeader(data)) {
                throw new UnrecognizedFormatException();
            }

            this.header = new BinaryRecord(data, this.key);
            this.input.configure(this.header.getLevel(), this.header.isFlagSet());
            this.chunk = new byte[4096];
            // The order matters: each method checks for its own segment type, so the CLRI segment
            // must be read before the BITS segment.
            this.readHeader();
            this.readIndexHeader();
        } catch (IOException e) {
            throw new DatabaseException(e.getMessage(), e);
        }

        // The root directory is registered under key 2 with the name "." before any other entry.
        DirectoryEntry root = new DirectoryEntry(2, 2, 4, ".");
        this.entries.put(2, root);
        this.queue = new PriorityQueue(10, new EntryNameComparator(this));
    }

    public FileEntry getSource() throws IOException {
        return (FileEntry) this.queue.poll();
    }

    @Override
    public long getBytesRead() {
        return this.input.remaining();
    }

    private final void readIndexHeader() throws IOException {
        byte[] data = this.input.readBlock();
        if (!HeaderChecks.isValidHeader(data)) {
            throw new InvalidFormatException();
        } else {
            this.block = Block.parse(data);
            if (DumpArchiveConstants.SEGMENT_TYPE.BITS != this.block.getType()) {
                throw new InvalidFormatException();
            } else {
                // The segment size counts 1024-byte records, so a size of 3 skips 3072 bytes; a
                // skip result of -1 is treated as a truncated stream.
                if (this.input.skip((long)1024 * (long)this.block.getSize()) == -1L) {
                    throw new EOFException();
                } else {
                    // Seeding blockCount with the segment size sets where read starts counting
                    // toward the 512-record limit that triggers a new header record.
                    this.blockCount = this.block.getSize();
                }
            }
        }
    }

    public void close() throws IOException {
        if (!this.closed) {
            this.closed = true;
            this.input.close();
        }

    }

    public DumpReader(InputStream stream) throws DatabaseException {
        this(stream, (String)null);
    }

    /**
     * Returns -1 when the stream has ended, is closed, or the entry is used up. Otherwise the
     * length is trimmed to what is left; with entryEnd 3000, position 2500 and length 1000, only
     * 500 bytes are copied.
     */
    public int read(byte[] array, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        } else {
            int bytesRead = 0;
            if (!this.ended && !this.closed && this.position < this.entryEnd) {
                if (this.block == null) {
                    throw new IllegalStateException("No current dump entry");
                } else {
                    if (length + this.position > this.entryEnd) {
                        length = (int)(this.entryEnd - this.position);
                    }

                    while(length > 0) {
                        // chunkSize is the smaller of the bytes still wanted and the bytes left in
                        // the buffer. With bufferPos 1000 and length 100, 24 bytes are copied and
                        // the buffer is refilled for the remaining 76.
                        int chunkSize = length > this.buffer.length - this.bufferPos ? this.buffer.length - this.bufferPos : length;
                        if (this.bufferPos + chunkSize <= this.buffer.length) {
                            System.arraycopy(this.buffer, this.bufferPos, array, offset, chunkSize);
                            bytesRead += chunkSize;
                            this.bufferPos += chunkSize;
                            length -= chunkSize;
                            offset += chunkSize;
                        }

                        if (length > 0) {
                            // Once 512 data records have been consumed, the next record must be a
                            // valid header, and blockCount restarts at zero to index its sparse
                            // map.
                            if (this.blockCount >= 512) {
                                byte[] data = this.input.readBlock();
                                if (!HeaderChecks.isValidHeader(data)) {
                                    throw new InvalidFormatException();
                                }

                                this.block = Block.parse(data);
                                this.blockCount = 0;
                            }

                            // A record marked sparse is not present in the stream, so it is served
                            // as 1024 zero bytes; any other record must be read in full or an
                            // EOFException is thrown.
                            if (!this.block.isSparse(this.blockCount++)) {
                                if (this.input.read(this.buffer, 0, this.buffer.length) != this.buffer.length) {
                                    throw new EOFException();
                                }
                            } else {
                                Arrays.fill(this.buffer, (byte)0);
                            }

                            this.bufferPos = 0;
                        }
                    }

                    // Advancing position by the bytes actually copied keeps the entryEnd trim
                    // correct on the next call.
                    this.position += (long)bytesRead;
                    return bytesRead;
                }
            } else {
                return -1;
            }
        }
    }

    /**
     * Reads the segment after the volume header, which must be of type CLRI, and skips its
     * records.
     */
    private final void readHeader() throws IOException {
        byte[] data = this.input.readBlock();
        if (!HeaderChecks.isValidHeader(data)) {
            throw new InvalidFormatException();
        } else {
            this.block = Block.parse(data);
            if (DumpArchiveConstants.SEGMENT_TYPE.CLRI != this.block.getType()) {
                throw new InvalidFormatException();
            } else {
                if (this.input.skip((long)1024 * (long)this.block.getSize()) == -1L) {
                    throw new EOFException();
                } else {
                    this.blockCount = this.block.getSize();
                }
            }
        }
    }
}
