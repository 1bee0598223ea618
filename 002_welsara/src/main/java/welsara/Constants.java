package welsara;

final class Constants {
    
    public Constants(ConstructorMarker marker) {
        this();
    }

    private Constants() {}
    
}
