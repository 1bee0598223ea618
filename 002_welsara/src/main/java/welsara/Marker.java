package welsara;

@interface Marker {
}
