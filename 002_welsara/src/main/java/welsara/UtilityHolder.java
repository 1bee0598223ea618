/*
 * Holds no state or behavior; the marker-taking constructor just delegates to the private one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class UtilityHolder {
    public UtilityHolder(DefaultConstructorMarker constructorMarker) {
        this();
    }

    private UtilityHolder() {
    }
}
