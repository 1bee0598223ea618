/*
 * A zip extra field that carries no data, with a fixed header id. Its local and central-directory
 * forms both have zero length and an empty payload. Parsing accepts only zero-length data and
 * throws ZipException otherwise. A single shared INSTANCE is kept.
 */
package welsara;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.ZipExtraField;

import java.util.zip.ZipException;

final class JarMarker implements ZipExtraField
{
  private static final byte[] emptyData = new byte[0];
  private static final ZipShort headerId = new ZipShort(51966);
  private static final ZipShort zeroShort = new ZipShort(0);
  private static final JarMarker INSTANCE = new JarMarker();
  
  public JarMarker() {}
  
  @Override
  public byte[] getLocalFileDataData()
  {
    return emptyData;
  }
  
  @Override
  public ZipShort getLocalFileDataLength()
  {
    return zeroShort;
  }
  
  @Override
  public ZipShort getCentralDirectoryLength()
  {
    return zeroShort;
  }
  
  @Override
  public ZipShort getHeaderId()
  {
    return headerId;
  }
  
  @Override
  public void parseFromLocalFileData(byte[] data, int offset, int length) throws ZipException
  {
    // Local data follows the same rule as central-directory data, so both record kinds reject any
    // content.
    parseFromCentralDirectoryData(data, offset, length);
  }
  
  @Override
  public byte[] getCentralDirectoryData()
  {
    return emptyData;
  }
  
  @Override
  public void parseFromCentralDirectoryData(byte[] data, int offset, int length) throws ZipException
  {
    if (length != 0) {
      throw new ZipException("JarMarker doesn't expect any data");
    }
  }
}
