package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class LazyHolder {
    private final Object fetch() {
        return ChatPacketListener.getFilter().getValue();
    }

    public LazyHolder(DefaultConstructorMarker var1) {
        this();
    }

    public static final Object fetchFrom(LazyHolder var0) {
        return var0.fetch();
    }

    private LazyHolder() {
    }
}
