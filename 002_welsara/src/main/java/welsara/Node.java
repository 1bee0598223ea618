/*
 * An empty final class with no fields or methods.
 */
package welsara;

final class Node {
}
