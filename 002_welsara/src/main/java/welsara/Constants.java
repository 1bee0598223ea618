/*
 * Holder that cannot be instantiated; the marker constructor only delegates privately.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class Constants {
    
    public Constants(DefaultConstructorMarker marker) {
        this();
    }

    private Constants() {}
    
}
