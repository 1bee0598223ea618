package welsara;

final class HandleFactory {
    public HandleFactory(ConstructorMarker constructorMarker) {
        this();
    }

    private HandleFactory() {
    }

    public final IntRange createHandle() {
        return IntRange.getInstance();
    }
}
