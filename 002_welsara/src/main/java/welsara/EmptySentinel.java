package welsara;

final class EmptySentinel {
    private EmptySentinel() {
    }

    public EmptySentinel(ConstructorMarker constructorMarker) {
        this();
    }
}
