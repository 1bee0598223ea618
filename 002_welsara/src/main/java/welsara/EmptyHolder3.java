/*
 * Holds a mutable static EMPTY string field shared across the package.
 */
package welsara;

class EmptyHolder3 {
    public EmptyHolder3() {
    }
    protected static String EMPTY = "";
}
