/*
 * Walks a fixed array front to back as a read-only Iterator over the same array reference it was
 * given. A static message table filled at class load supplies the null-check and remove()
 * messages.
 */
package welsara;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

final class ArrayIterator implements Iterator, KMappedMarker {
    private int index;
    private final Object[] items;
    private static String[] messages;

    public Object next() {
        try {
            // Post-increment reads the slot and advances in one step. Past the end the array
            // access throws, and the catch steps index back so it stays at length and repeated
            // calls fail the same way.
            int current = this.index++;
            Object item = this.items[current];
            return item;
        } catch (ArrayIndexOutOfBoundsException e) {
            --this.index;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    public boolean hasNext() {
        return this.index < this.items.length;
    }

    public void remove() {
        throw new UnsupportedOperationException(messages[1]);
    }

    private static final void initStrings() {
        messages = new String[] {
                StringDecoder.decode("", -1424196967),
                StringDecoder.decode("", -377575235)
        };
    }

    /**
     * The static block builds the message table before any instance exists, so messages[0] is
     * ready here.
     */
    public ArrayIterator(@NotNull Object[] items) {
        Preconditions.checkNotNull(items, messages[0]);
        this.items = items;
    }

    static {
        initStrings();
    }
}
