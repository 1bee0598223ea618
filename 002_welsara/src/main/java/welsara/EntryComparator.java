/*
 * Orders Entry objects by ascending numeric sort key. Both keys are boxed as Long, so compareTo
 * compares them without any subtraction that could overflow.
 */
package welsara;
import welsara.api.Entry;

import java.util.Comparator;

class EntryComparator implements Comparator {
    protected final EntrySource source;

    EntryComparator(EntrySource source) {
        this.source = source;
    }

    /**
     * Keys 5 and 12 give a negative result, so the first entry sorts earlier; equal keys give 0.
     */
    public int compareEntries(Entry other, Entry other2) {
        Long lValueOf = Long.valueOf(other.getSortKey());
        Long lValueOf2 = Long.valueOf(other2.getSortKey());
        return lValueOf.compareTo(lValueOf2);
    }

    /**
     * Raw Comparator entry point; an element that is not an Entry throws ClassCastException.
     */
    @Override
    public int compare(Object obj, Object obj2) {
        return compareEntries((Entry) obj, (Entry) obj2);
    }
}
