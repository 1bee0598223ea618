package welsara;

// Marker type: SqlDatabase puts its class name into a stack-frame pattern (RESULT_READER_CLASS).
final class ResultReader {
}
