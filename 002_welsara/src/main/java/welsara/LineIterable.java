/*
 * Kotlin Sequence wrapping one BufferedReader: each iterator() call creates a new
 * LineReaderIterator given this object, so every iterator works against the same reader. The
 * static getReader accessor exposes that private reader to other code.
 */
package welsara;
import kotlin.sequences.Sequence;

import java.io.BufferedReader;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class LineIterable implements Sequence {
    private final BufferedReader reader;
    private static String[] strings;

    static {
        initStrings();
    }

    public LineIterable(@NotNull final BufferedReader bufferedReader) {
        this.reader = bufferedReader;
    }

    @NotNull
    @Override
    public Iterator iterator() {
        return (Iterator) new LineReaderIterator(this);
    }

    public static final BufferedReader getReader(final LineIterable lineIterable) {
        return lineIterable.reader;
    }

    private static final void initStrings() {
        LineIterable.strings = new String[] { StringDecoder.decode("", -258932271) };
    }
}
