/*
 * Single shared instance, created at class load; the constructor is private.
 */
package welsara;

final class EmptyHolder2 {
    protected static final EmptyHolder2 INSTANCE;

    private EmptyHolder2() {
    }

    static {
        INSTANCE = new EmptyHolder2();
    }
}
