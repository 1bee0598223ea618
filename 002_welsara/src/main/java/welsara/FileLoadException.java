/*
 * Unchecked exception for a file that could not be loaded. Its message is two fixed lines from
 * __strings joined by the platform line separator, with the file's absolute path appended to the
 * second.
 */
package welsara;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public final class FileLoadException extends RuntimeException {

    private static String[] __strings = new String[2];

    public FileLoadException(@NotNull File file) {
        super(__strings[0] + System.lineSeparator() + __strings[1] + file.getAbsolutePath());
    }

    static {
        __strings[0] = StringDecoder.decode("", -1324509949);
        __strings[1] = StringDecoder.decode("", -1237957779);
    }
}
