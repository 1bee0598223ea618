/*
 * Declares a package-private final class with no members at all.
 */
package welsara;

final class EmptyHandler {
}
