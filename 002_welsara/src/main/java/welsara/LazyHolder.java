package welsara;

final class LazyHolder {
    private final Object fetch() {
        return LazyValue.getLazy().getValue();
    }

    public LazyHolder(ConstructorMarker var1) {
        this();
    }

    public static final Object fetchFrom(LazyHolder var0) {
        return var0.fetch();
    }

    private LazyHolder() {
    }
}
