/*
 * An empty, final, package-private class with only a no-argument constructor and no state.
 */
package welsara;

final class DefaultSubclass {
    DefaultSubclass() {
    }
}
