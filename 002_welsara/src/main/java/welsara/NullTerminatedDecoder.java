/*
 * Zip entry name encoding that maps each byte to the char with the same value from 0 to 255, and
 * back. decode stops at the first zero byte, so {0x41, 0xE9, 0x00, 0x42} becomes the two chars A
 * and é. encode keeps only the low 8 bits of each char, and canEncode accepts any string.
 */
package welsara;
import java.nio.ByteBuffer;
import org.apache.commons.compress.archivers.zip.ZipEncoding;

final class NullTerminatedDecoder implements ZipEncoding {
    @Override
    public String decode(final byte[] array) {
        final int length = array.length;
        final StringBuilder sb = new StringBuilder(length);
        for (final byte b2 : array) {
            if (b2 == 0) {
                break;
            }
            sb.append((char)(b2 & 0xFF));
        }
        return sb.toString();
    }

    @Override
    public boolean canEncode(final String name) {
        return true;
    }

    @Override
    public ByteBuffer encode(final String name) {
        final byte[] bytes = new byte[name.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) name.charAt(i);
        }
        return ByteBuffer.wrap(bytes);
    }
}
