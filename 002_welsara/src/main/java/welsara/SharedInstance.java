/*
 * Holds one eagerly created instance; the private constructor stops other code from creating more.
 */
package welsara;

final class SharedInstance {
    protected static final SharedInstance INSTANCE = new SharedInstance();

    private SharedInstance() {
    }
}
