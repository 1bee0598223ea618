/*
 * Converts bytes to text at six bits per character and back. encode packs each three input bytes
 * into four ALPHABET characters, pads a short final group with '=' and can insert CRLF breaks.
 * decode reverses this through DECODE_TABLE and skips any character that maps to -1. Both tables
 * are built once in the static block from the array that initStrings fills, so initStrings must
 * run before ALPHABET is read. Null or empty input returns the shared empty arrays.
 */
package welsara;

import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

class Base64Codec
{
    public static @Nullable byte[] decode(final String str) {
        final int length = str != null ? str.length() : 0;
        if (length == 0) {
            return Base64Codec.EMPTY_BYTES;
        }
        // Characters that map to -1 are left out of the length check here and skipped in the
        // decoding loop, so separators between groups do not count.
        int invalid = 0;
        for (int i = 0; i < length; ++i) {
            if (Base64Codec.DECODE_TABLE[str.charAt(i)] < 0) {
                ++invalid;
            }
        }
        if ((length - invalid) % 4 != 0) {
            return null;
        }
        // The scan runs backward from the end and counts '=' until it reaches a character with a
        // positive table value; '=' maps to 0, so it does not stop the scan.
        int padding = 0;
        int end = length;
        while (end > 1) {
            --end;
            if (Base64Codec.DECODE_TABLE[str.charAt(end)] > 0) {
                break;
            }
            if (str.charAt(end) == '=') {
                ++padding;
            }
        }
        // Four kept characters hold 24 bits, which is three bytes; for example 8 characters ending
        // in "==" give (8*6>>3) - 2 = 4 bytes.
        final int outLength = ((length - invalid) * 6 >> 3) - padding;
        final byte[] dst = new byte[outLength];
        int in = 0;
        int out = 0;
        while (out < outLength) {
            int bits = 0;
            for (int j = 0; j < 4; ++j) {
                final int value = Base64Codec.DECODE_TABLE[str.charAt(in++)];
                if (value >= 0) {
                    bits |= value << 18 - j * 6;
                }
                else {
                    // j is stepped back after a skipped character, so each group still takes four
                    // mapped values; '=' adds zero bits.
                    --j;
                }
            }
            dst[out++] = (byte)(bits >> 16);
            // The top byte is always written, but the other two only while out is below outLength,
            // so a padded final group yields one or two bytes.
            if (out < outLength) {
                dst[out++] = (byte)(bits >> 8);
                if (out < outLength) {
                    dst[out++] = (byte)bits;
                }
            }
        }
        return dst;
    }
    
    public static String encodeToString(final byte[] src, final boolean withLineBreaks) {
        return new String(encode(src, withLineBreaks));
    }
    
    private static final void initStrings() {
        Base64Codec.strings = new String[] { EncodedStrings.decode("", 2073628901), EncodedStrings.decode("", -1738614943) };
    }
    
    public static char[] encode(final byte[] input, final boolean withLineBreaks) {
        final int length = input != null ? input.length : 0;
        if (input != null && length != 0) {
            // evenLength is the largest multiple of three, and charCount rounds the group count
            // up; length 5 gives evenLength 3 and charCount 8.
            final int evenLength = length / 3 * 3;
            final int charCount = (length - 1) / 3 + 1 << 2;
            // With breaks enabled, each full 76-character line except the last adds two
            // characters; 200 characters get (199/76)<<1 = 4 extra.
            final int outLength = charCount + (withLineBreaks ? (charCount - 1) / 76 << 1 : 0);
            final char[] dst = new char[outLength];
            int in = 0;
            int out = 0;
            int groups = 0;
            while (in < evenLength) {
                final int bits = (input[in++] & 0xFF) << 16 | (input[in++] & 0xFF) << 8 | input[in++] & 0xFF;
                dst[out++] = Base64Codec.ALPHABET[bits >>> 18 & 0x3F];
                dst[out++] = Base64Codec.ALPHABET[bits >>> 12 & 0x3F];
                dst[out++] = Base64Codec.ALPHABET[bits >>> 6 & 0x3F];
                dst[out++] = Base64Codec.ALPHABET[bits & 0x3F];
                // a line break after every 76 characters
                if (withLineBreaks && ++groups == 19 && out < outLength - 2) {
                    dst[out++] = '\r';
                    dst[out++] = '\n';
                    groups = 0;
                }
            }
            // The leftover one or two bytes go into the last four slots of dst. One byte leaves
            // two '=' and two bytes leave one '='.
            final int remaining = length - evenLength;
            if (remaining > 0) {
                final int bits = (input[evenLength] & 0xFF) << 10 | (remaining == 2 ? (input[length - 1] & 0xFF) << 2 : 0);
                dst[outLength - 4] = Base64Codec.ALPHABET[bits >> 12];
                dst[outLength - 3] = Base64Codec.ALPHABET[bits >>> 6 & 0x3F];
                dst[outLength - 2] = ((remaining == 2) ? Base64Codec.ALPHABET[bits & 0x3F] : '=');
                dst[outLength - 1] = '=';
            }
            return dst;
        }
        return Base64Codec.EMPTY_CHARS;
    }
    
    private static String[] strings;
    private static final char[] ALPHABET;
    private static final int[] DECODE_TABLE;
    
    static {
        initStrings();
        ALPHABET = Base64Codec.strings[1].toCharArray();
        DECODE_TABLE = new int[256];
        EMPTY_BYTES = new byte[0];
        EMPTY_CHARS = new char[0];
        Arrays.fill(Base64Codec.DECODE_TABLE, -1);
        final int length = Base64Codec.ALPHABET.length;
        for (int i = 0; i < length; ++i) {
            Base64Codec.DECODE_TABLE[Base64Codec.ALPHABET[i]] = i;
        }
        // '=' maps to 0, so padding decodes as zero bits and counts toward the multiple-of-four
        // check.
        Base64Codec.DECODE_TABLE['='] = 0;
    }
    
    private static final byte[] EMPTY_BYTES;
    private static final char[] EMPTY_CHARS;
}
