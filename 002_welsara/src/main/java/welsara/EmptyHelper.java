package welsara;

final class EmptyHelper {
    private EmptyHelper() {
    }

    public EmptyHelper(final ConstructorMarker marker) {
        this();
    }
}
