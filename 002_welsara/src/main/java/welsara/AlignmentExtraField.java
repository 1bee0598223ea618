package welsara;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.ZipExtraField;

import java.util.zip.ZipException;

/**
 * Resource alignment extra field (0xa11e).
 * Uses only 2 bytes on the local file header for the alignment and its flag,
 * and keeps the rest of the field in the central directory as padding.
 */
class AlignmentExtraField implements ZipExtraField {
    /** Key for alignment zip extra field. */
    protected static final ZipShort EMPTY_EXTRA = new ZipShort(0xA11E);
    /** Flag bit stored together with the alignment. */
    private static final int ALIGNMENT_FLAG = 0x8000;
    protected static final int ALIGNMENT_ID = 0x0002;
    /** Keep the data-value of alignment. */
    private short alignment;
    /** Keep the flag-value of alignment. */
    private boolean hasFlag;
    /** Number of bytes to pad in the central directory */
    private int padding = 0;

    public AlignmentExtraField() {
    }

    @Override
    public ZipShort getHeaderId() {
        return EMPTY_EXTRA;
    }

    @Override
    public ZipShort getLocalFileDataLength() {
        return new ZipShort(2);
    }

    @Override
    public ZipShort getCentralDirectoryLength() {
        return new ZipShort(2 + padding);
    }

    @Override
    public byte[] getLocalFileDataData() {
        return ZipShort.getBytes(alignment | (hasFlag ? ALIGNMENT_FLAG : 0));
    }

    @Override
    public byte[] getCentralDirectoryData() {
        byte[] data = new byte[2 + padding];
        ZipShort.putShort(alignment | (hasFlag ? ALIGNMENT_FLAG : 0), data, 0);
        return data;
    }

    @Override
    public void parseFromLocalFileData(byte[] buffer, int offset, int length) throws java.util.zip.ZipException {
        if (length < 2) {
            throw new ZipException("Too short content for ResourceAlignmentExtraField (0xa11e): " + length);
        }
        int shortValueAlignment = ZipShort.getValue(buffer, offset);
        this.alignment = (short) (shortValueAlignment & 0x7FFF);
        this.hasFlag = (shortValueAlignment & 0x8000) != 0;
    }

    @Override
    public void parseFromCentralDirectoryData(byte[] b, int offset, int length) throws java.util.zip.ZipException {
        parseFromLocalFileData(b, offset, length);
        padding = length - 2;
    }
}
