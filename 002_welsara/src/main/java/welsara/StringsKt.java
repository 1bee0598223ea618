/*
 * Declares a package-private final class in this package with an empty body.
 */
package welsara;

final class StringsKt {
}
