/*
 * Walks a FastList's backing array from index 0 up to the list's current size.
 */
package welsara;

import java.util.Iterator;
import java.util.NoSuchElementException;

class FastListIterator implements Iterator {

    private int index;
    protected final FastList list;

    @Override
    public boolean hasNext() {
        // The size is read on every call, so elements added to the list during iteration are still
        // visited.
        return this.index < this.list.size;
    }

    FastListIterator(FastList list) {
        this.list = list;
    }

    @Override
    public Object next() {
        if (this.index < this.list.size) {
            // Returns the element at the current index and then advances the index; after the last
            // element, next throws.
            return this.list.elements[this.index++];
        }
        throw new NoSuchElementException("No more elements in FastList");
    }
}
