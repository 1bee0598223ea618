/*
 * Holds the four Zip64 extended-information values: uncompressed size, compressed size, local
 * header offset and disk start number. Parsing fills whichever fields are present. The lengths and
 * serialised data count only the fields that are set. Local data carries just the two sizes, while
 * central-directory data writes every set field in fixed order through writeSizeFields.
 */
package welsara;
import org.apache.commons.compress.archivers.zip.ZipLong;
import org.apache.commons.compress.archivers.zip.ZipEightByteInteger;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.ZipExtraField;

import java.util.zip.ZipException;

class Zip64ExtraField implements ZipExtraField {
  protected static final ZipShort HEADER_ID
          = new ZipShort(1);
    
  private static final byte[] EMPTY = new byte[0];

  private ZipEightByteInteger uncompressedSize;
  private ZipEightByteInteger compressedSize;
  private ZipEightByteInteger relativeHeaderOffset;
  private ZipLong diskStartNumber;

  /**
   * Keeps a copy of each central-directory block parsed, including lengths that set no field.
   */
  private byte[] rawData;

  @Override
  public void parseFromCentralDirectoryData(byte[] data, int offset, int length)
          throws ZipException {

    rawData = new byte[length];
    System.arraycopy(data, offset, rawData, 0, length);

    // Central lengths are handled as follows. At 28 bytes or more, parsing is the same as for
    // local data. Exactly 24 bytes fills the three 8-byte fields. Other lengths with remainder 4
    // after dividing by 8, such as 12, read only the disk number from the last four bytes. Lengths
    // like 8 or 16 set nothing.
    if (length >= (3 * 8) + 4) {
      this.parseFromLocalFileData(data, offset, length);
    } else if (length == 3 * 8) {
      uncompressedSize = new ZipEightByteInteger(data, offset);
      offset += 8;
      compressedSize = new ZipEightByteInteger(data, offset);
      offset += 8;
      relativeHeaderOffset = new ZipEightByteInteger(data, offset);
    } else if (length % 8 == 4) {
      diskStartNumber = new ZipLong(data, offset + length - 4);
    }
  }

  @Override
  public byte[] getCentralDirectoryData() {
    // The buffer is sized from the set fields, so with all four set it holds 28 bytes: 16 from
    // writeSizeFields, then 8 for the offset and 4 for the disk number.
    byte[] data = new byte[getCentralDirectoryLength().getValue()];
    int pos = writeSizeFields(data);
    if (relativeHeaderOffset != null) {
      System.arraycopy(relativeHeaderOffset.getBytes(), 0, data, pos, 8);
      pos += 8;
    }
    if (diskStartNumber != null) {
      System.arraycopy(diskStartNumber.getBytes(), 0, data, pos, 4);
      pos += 4;
    }
    return data;
  }

  @Override
  public ZipShort getHeaderId() {
    return HEADER_ID;
  }

  private static final String SIZE_ERROR_MESSAGE =
      "Zip64 extended information must contain"
      + " both size values in the local file header.";

  @Override
  public byte[] getLocalFileDataData() {
    if (uncompressedSize == null && compressedSize == null) {
      // With neither size set, the local block is empty, matching getLocalFileDataLength.
      return EMPTY;
    }

    if (uncompressedSize == null || compressedSize == null) {
      throw new IllegalArgumentException(SIZE_ERROR_MESSAGE);
    }
    
    // Exactly the two sizes are written, 16 bytes.
    byte[] data = new byte[2 * 8];
    writeSizeFields(data);
    return data;
  }

  @Override
  public void parseFromLocalFileData(byte[] buffer, int offset,
                                            int length)
      throws ZipException {

    if (length == 0) {
      return;
    }

    // Any non-empty local block must hold both sizes, so lengths 1 to 15 are rejected.
    if (length < 2 * 8) {
      throw new ZipException(SIZE_ERROR_MESSAGE);
    }

    uncompressedSize = new ZipEightByteInteger(buffer, offset);
    offset += 8;
    compressedSize = new ZipEightByteInteger(buffer, offset);
    offset += 8;
    length -= 2 * 8;

    // Trailing fields are optional. For example, 20 bytes leaves 4 after the sizes, so the offset
    // is skipped and the disk number is read at offset plus 16.
    if (length >= 8) {
      relativeHeaderOffset = new ZipEightByteInteger(buffer, offset);
      offset += 8;
      length -= 8;
    }

    if (length >= 4) {
      diskStartNumber = new ZipLong(buffer, offset);
      offset += 4;
      length -= 4;
    }
  }

  @Override
  public ZipShort getCentralDirectoryLength() {
    return new ZipShort(
        (uncompressedSize != null ? 8 : 0)
        + (compressedSize != null ? 8 : 0)
        + (relativeHeaderOffset != null ? 8 : 0)
        + (diskStartNumber != null ? 4 : 0));
  }

  @Override
  public ZipShort getLocalFileDataLength() {
    // The length depends only on the uncompressed size, and getLocalFileDataData rejects the case
    // where only one size is set.
    return new ZipShort(uncompressedSize != null ? 2 * 8 : 0);
  }

  public Zip64ExtraField() {
  }

  /**
   * Writes whichever sizes are set from position 0 and returns the next free index, either 0, 8 or
   * 16.
   */
  private final int writeSizeFields(byte[] data) {
    int pos = 0;
    if (uncompressedSize != null) {
      System.arraycopy(uncompressedSize.getBytes(), 0, data, pos, 8);
      pos += 8;
    }
    if (compressedSize != null) {
      System.arraycopy(compressedSize.getBytes(), 0, data, pos, 8);
      pos += 8;
    }
    return pos;
  }
}
