package welsara;

final class SqlFallback extends ThrowableSuppressor {
}
