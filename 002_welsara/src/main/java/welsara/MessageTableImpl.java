/*
 * Concrete final subclass of MessageTable that adds no members of its own.
 */
package welsara;

final class MessageTableImpl extends MessageTable {
}
