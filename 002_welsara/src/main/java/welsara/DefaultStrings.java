/*
 * Holds a single mutable static prefix string shared across the package.
 */
package welsara;

class DefaultStrings {
    protected static String prefix = "";

    public DefaultStrings() {
    }
}
