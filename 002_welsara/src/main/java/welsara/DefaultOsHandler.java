/*
 * An OsHandler that adds nothing beyond the interface's own members.
 */
package welsara;

final class DefaultOsHandler implements OsHandler {
}
