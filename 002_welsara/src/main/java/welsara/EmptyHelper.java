/*
 * Memberless helper whose constructor taking a Kotlin DefaultConstructorMarker just delegates to
 * the private no-argument one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class EmptyHelper {
    private EmptyHelper() {
    }

    public EmptyHelper(final DefaultConstructorMarker marker) {
        this();
    }
}
