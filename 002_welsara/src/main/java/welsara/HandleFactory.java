/*
 * createHandle returns Kotlin's shared empty IntRange; the marker constructor just delegates to
 * the private one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

final class HandleFactory {
    public HandleFactory(DefaultConstructorMarker constructorMarker) {
        this();
    }

    private HandleFactory() {
    }

    public final IntRange createHandle() {
        return IntRange.Companion.getEMPTY();
    }
}
