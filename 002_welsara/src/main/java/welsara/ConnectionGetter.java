package welsara;

// Marker type: SqlDatabase puts its class name into a stack-frame pattern (getConnectionClassName).
final class ConnectionGetter {
}
