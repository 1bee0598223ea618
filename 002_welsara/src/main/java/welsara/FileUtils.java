/*
 * Static file helpers resolve a canonical path, create a directory tree, write bytes or encoded
 * text to a file and read a whole file into a byte array. The methods that check arguments use
 * Intrinsics with messages from the shared strings array, which the static initializer fills
 * before any method can run. Text writes encode the text and then delegate to writeBytes.
 * writeBytes and readBytes close their streams through AutoCloseableKt.closeFinally. readBytes
 * sizes its buffer from File.length and then handles a file whose size changes during the read.
 */
package welsara;
import kotlin.io.ByteStreamsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.collections.ArraysKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

class FileUtils {
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * Resolves relative segments and links through the file system, so this can throw IOException.
     */
    public static final File canonicalize(@NotNull File file) throws IOException {
        return file.getCanonicalFile();
    }

    /**
     * mkdirs also creates missing parents and returns false when it creates nothing, including
     * when the directory already exists; that result is discarded, so the same File comes back
     * either way.
     */
    public static final File ensureDirectory(@NotNull File dir) {
        dir.mkdirs();
        return dir;
    }

    /**
     * The text is encoded once with the given charset and handed to writeBytes, so an existing
     * file's content is replaced, not appended to.
     */
    public static final void writeText(@NotNull File file, @NotNull String text, @NotNull Charset charset) throws IOException {
        Intrinsics.checkNotNullParameter(file, strings[14]);
        Intrinsics.checkNotNullParameter(text, strings[15]);
        Intrinsics.checkNotNullParameter(charset, strings[16]);
        byte[] bytes = text.getBytes(charset);
        Intrinsics.checkNotNullExpressionValue(bytes, strings[17]);
        FileUtils.writeBytes(file, bytes);
    }

    public static final void writeBytes(@NotNull File file, @NotNull byte[] bytes) throws IOException {
        Intrinsics.checkNotNullParameter(file, strings[8]);
        Intrinsics.checkNotNullParameter(bytes, strings[9]);
        // A FileOutputStream opened without an append flag creates the file or truncates it to
        // zero length before the write.
        Closeable closeable = new FileOutputStream(file);
        Throwable failure = null;
        try {
            FileOutputStream stream = (FileOutputStream) closeable;
            stream.write(bytes);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The caught throwable is kept so that closeFinally can attach any close failure to it
            // as suppressed instead of hiding the original error.
            failure = thrown;
            throw thrown;
        } finally {
            AutoCloseableKt.closeFinally(closeable, failure);
        }
    }

    // Decrypted string table used for check messages and errors.
    private static final void initStrings() {
        // Methods read entries by fixed index, such as 14 to 17 in writeText and 0 to 7 in
        // readBytes, so entries must keep their positions.
        strings = new String[]{StringCipher.decrypt("",
                -601038188), StringCipher.decrypt("", 1294171235),
                StringCipher.decrypt("", 1956863589),
                StringCipher.decrypt("",
                -271212937),
                StringCipher.decrypt("",
                2028894126), StringCipher.decrypt("", -1285974141),
                StringCipher.decrypt("",
                -775441592),
                StringCipher.decrypt("",
                -1524919315),
                StringCipher.decrypt("",
                1263369045), StringCipher.decrypt("", -1657072801),
                StringCipher.decrypt("",
                1607546279), StringCipher.decrypt("", -2014763361),
                StringCipher.decrypt("", 1036131172),
                StringCipher.decrypt("", -276168212),
                StringCipher.decrypt("",
                1629691118), StringCipher.decrypt("", 269744676),
                StringCipher.decrypt("", -1301633234),
                StringCipher.decrypt("",
                -381094908),
                StringCipher.decrypt("",
                508463845), StringCipher.decrypt("", -1531185004),
                StringCipher.decrypt("", 1379280445),
                StringCipher.decrypt("",
                29755869),
                StringCipher.decrypt("",
                -1549340952), StringCipher.decrypt("", 610113248),
                StringCipher.decrypt("",
                -1406610351), StringCipher.decrypt("", 2013313866),
                StringCipher.decrypt("",
                2108079860), StringCipher.decrypt("", 1557030915),
                StringCipher.decrypt("", 1363090147),
                StringCipher.decrypt("",
                -1480957040), StringCipher.decrypt("", -1911419890),
                StringCipher.decrypt("", 78909208),
                StringCipher.decrypt("", -2002943889),
                StringCipher.decrypt("", 1217180648),
                StringCipher.decrypt("", 793806998),
                StringCipher.decrypt("", 306114953),
                StringCipher.decrypt("", 904848583)};
    }

    public static final byte[] readBytes(@NotNull File file) {
        try {
            // The whole body sits inside a catch that rethrows through rethrow, so a checked
            // IOException escapes although none is declared.
            Intrinsics.checkNotNullParameter(file, strings[0]);
            Closeable closeable = new FileInputStream(file);
            Throwable failure = null;
            try {
                FileInputStream stream = (FileInputStream) closeable;
                int offset = 0;
                long length = file.length();
                // A Java array is indexed by int, so a file longer than Integer.MAX_VALUE
                // (2147483647 bytes) cannot fit and is reported before any allocation.
                if (length > Integer.MAX_VALUE) {
                    throw new OutOfMemoryError(strings[1] + file + strings[2] + length + strings[3]);
                }
                int remaining = (int) length;
                byte[] result = new byte[remaining];
                // A single read may return fewer bytes than asked, so the loop advances offset and
                // shrinks remaining until the buffer is full or -1 arrives; a 10-byte file read as
                // 6 then 4 ends with offset 10 and remaining 0.
                while (remaining > 0) {
                    int read = stream.read(result, offset, remaining);
                    if (read < 0) {
                        break;
                    }
                    remaining -= read;
                    offset += read;
                }
                if (remaining > 0) {
                    // The file shrank while reading; return only what was read.
                    byte[] truncated = Arrays.copyOf(result, offset);
                    Intrinsics.checkNotNullExpressionValue(truncated, strings[4]);
                    return truncated;
                }
                // With the buffer exactly full, one more read shows whether the stream really
                // ended; -1 means the length was right and the buffer is returned as is.
                int extraByte = stream.read();
                if (extraByte == -1) {
                    return result;
                }
                // The file grew while reading; collect the rest and append it.
                ExposingByteArrayOutputStream extra = new ExposingByteArrayOutputStream(8193);
                extra.write(extraByte);
                ByteStreamsKt.copyTo((InputStream) stream, (OutputStream) extra, 8192);
                // The int sum can overflow; a negative result means the combined length passed
                // Integer.MAX_VALUE, for example 2147483000 plus 1000 wraps below zero.
                int resultSize = result.length + extra.size();
                if (resultSize < 0) {
                    throw new OutOfMemoryError(strings[5] + file + strings[6]);
                }
                // The backing array may be longer than size(), so only extra.size() bytes are
                // copied, starting at result.length; a 100-byte result with 5 extra bytes becomes
                // 105 bytes, with the extra bytes at indexes 100 to 104.
                byte[] buffer = extra.getBuffer();
                byte[] expanded = Arrays.copyOf(result, resultSize);
                Intrinsics.checkNotNullExpressionValue(expanded, strings[7]);
                return ArraysKt.copyInto(buffer, expanded, result.length, 0, extra.size());
            } catch (Throwable thrown) {
                failure = thrown;
                throw thrown;
            } finally {
                AutoCloseableKt.closeFinally(closeable, failure);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Default-argument bridge: bit 2 of the mask means the charset was omitted.
    public static final void writeTextWithDefaults(File file, String text, Charset charset, int mask, Object marker) throws IOException {
        // A set mask bit 2 means the caller left out the charset, which then falls back to UTF-8;
        // any other mask keeps the charset argument, even if it is null.
        if ((mask & 2) != 0) {
            charset = kotlin.text.Charsets.UTF_8;
        }
        FileUtils.writeText(file, text, charset);
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, be thrown without a throws
     * clause; the RuntimeException return is never produced and only lets callers write throw
     * rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
