/*
 * Immutable integer progression from first toward last by a nonzero step, iterated through
 * Kotlin's IntProgressionIterator. The constructor keeps first and step as given but stores
 * whatever IntMath.cycleValue returns as last. Equality and hashing treat every empty progression
 * as the same value.
 */
package welsara;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.IntProgressionIterator;
import kotlin.collections.IntIterator;

import java.util.Iterator;

import org.jetbrains.annotations.Nullable;

public class IntProgression implements Iterable, KMappedMarker {
    private final int first;
    private final int last;
    private final int step;
    protected static final IntProgressionFactory FACTORY;
    private static String[] stringTable;

    static {
        // The table must be filled before FACTORY is built, and before any constructor error or
        // toString reads it.
        initStrings();
        FACTORY = new IntProgressionFactory(null);
    }

    public IntIterator newIterator() {
        return new IntProgressionIterator(this.first, this.last, this.step);
    }

    public final int getLast() {
        return this.last;
    }

    /**
     * A negative step prints with a different pair of separators and its magnitude -step.
     */
    public String toString() {
        return this.step > 0
                ? this.first + stringTable[0] + this.last + stringTable[1] + this.step
                : this.first + stringTable[2] + this.last + stringTable[3] + -this.step;
    }

    public IntProgression(int first, int last, int step) {
        if (step == 0) {
            throw new IllegalArgumentException(stringTable[4]);
        }
        // Rejected because negating it in toString would overflow back to Integer.MIN_VALUE.
        if (step == Integer.MIN_VALUE) {
            throw new IllegalArgumentException(stringTable[5]);
        }
        this.first = first;
        this.last = IntMath.cycleValue(first, last, step);
        this.step = step;
    }

    public int hashCode() {
        // Every empty progression hashes to -1, matching equals. Otherwise first 1, last 3, step 1
        // gives 31 * (31 + 3) + 1 = 1055.
        return this.isEmpty() ? -1 : 31 * (31 * this.first + this.last) + this.step;
    }

    public boolean isEmpty() {
        // Example: first 5, last 1, step 1 is empty, while the same bounds with step -1 are not.
        return this.step > 0 ? this.first > this.last : this.first < this.last;
    }

    public Iterator iterator() {
        return this.newIterator();
    }

    public final int getFirst() {
        return this.first;
    }

    public boolean equals(@Nullable Object object) {
        return object instanceof IntProgression && (this.isEmpty() && ((IntProgression) object).isEmpty() || this.first == ((IntProgression) object).first && this.last == ((IntProgression) object).last && this.step == ((IntProgression) object).step);
    }

    public final int getStep() {
        return this.step;
    }

    private static final void initStrings() {
        stringTable = new String[]{StringDecoder.decode("", 456876444), StringDecoder.decode("", -168384100), StringDecoder.decode("", -1150314467), StringDecoder.decode("", 1846584569), StringDecoder.decode("", -773732727), StringDecoder.decode("", 517078459)};
    }
}
