/*
 * Single-method contract whose check() returns a boolean result.
 */
package welsara;

interface Checkable {
    boolean check();
}
