/*
 * Final class with no fields, methods or behaviour of its own.
 */
package welsara;

final class SqlFallback {
}
