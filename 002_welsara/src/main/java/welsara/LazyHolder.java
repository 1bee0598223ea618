/*
 * Holder with no state: fetchFrom calls ChatPacketListener.getFilter().getValue() on every call
 * and returns the result.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class LazyHolder {
    private final Object fetch() {
        return ChatPacketListener.getFilter().getValue();
    }

    public LazyHolder(DefaultConstructorMarker marker) {
        this();
    }

    public static final Object fetchFrom(LazyHolder holder) {
        return holder.fetch();
    }

    private LazyHolder() {
    }
}
