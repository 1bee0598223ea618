/*
 * A class with a private constructor whose only public constructor takes a marker argument and
 * delegates to it; PunishmentType holds one instance.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class EmptySentinel {
    private EmptySentinel() {
    }

    public EmptySentinel(DefaultConstructorMarker constructorMarker) {
        this();
    }
}
