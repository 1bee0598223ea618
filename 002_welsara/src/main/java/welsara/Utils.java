/*
 * Empty class whose public constructor takes a marker and delegates to the private one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class Utils {
    public Utils(DefaultConstructorMarker marker) {
        this();
    }

    private Utils() {
    }
}
