/*
 * Declares no members of its own; it has only what OsHandler provides.
 */
package welsara;

final class UnnamedOsHandler implements OsHandler {
}
