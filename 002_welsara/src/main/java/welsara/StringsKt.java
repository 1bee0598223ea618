package welsara;

final class StringsKt extends StringOperations {
}
