package welsara;

import java.util.Comparator;

public final class ValueComparator
        implements Comparator {
    protected final AbstractCommand store;
    protected final Punishment key;
    protected final TargetInfo direction;

    public ValueComparator(AbstractCommand store, Punishment key, TargetInfo direction) {
        this.store = store;
        this.key = key;
        this.direction = direction;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Comparable comparable = Long.valueOf(((SortableEntry) o1).getSource().valueFor(this.key));
        SortableEntry entry2 = (SortableEntry) o2;
        return ComparisonUtils.compareValues(comparable, Long.valueOf(entry2.getSource().valueFor(this.key)));
    }
}
