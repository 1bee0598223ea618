package welsara;

final class Utils {
    public Utils(ConstructorMarker marker) {
        this();
    }

    private Utils() {
    }
}
