/*
 * Orders DurationTemplate objects in ascending order of the long that each one's handler computes
 * from the stored Punishment key, compared with Kotlin's compareValues.
 */
package welsara;

import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;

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

    /**
     * Both arguments must be DurationTemplate or the cast throws ClassCastException. For example,
     * durations 30 and 60 give a negative result, so the 30 entry sorts first.
     */
    @Override
    public final int compare(Object o1, Object o2) {
        Comparable comparable = Long.valueOf(((DurationTemplate) o1).getHandler().calculateDuration(this.key));
        DurationTemplate entry2 = (DurationTemplate) o2;
        return ComparisonsKt.compareValues(comparable, Long.valueOf(entry2.getHandler().calculateDuration(this.key)));
    }
}
