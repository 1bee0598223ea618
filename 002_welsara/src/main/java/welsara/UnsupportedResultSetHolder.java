/*
 * Builds one UnsupportedResultSet at class initialization and returns that same object on every
 * getInstance call.
 */
package welsara;

final class UnsupportedResultSetHolder {
    private static final UnsupportedResultSet instance = new UnsupportedResultSet();

    UnsupportedResultSetHolder() {
    }

    public static final UnsupportedResultSet getInstance() {
        return instance;
    }
}
