/*
 * Checked database error whose optional second constructor records the given exception as its
 * cause.
 */
package welsara;

public class DatabaseException extends Exception {
    private static final long SERIAL_ID = 2772690708123267100L;

    public DatabaseException(String message, Exception exception) {
        super(message);
        this.initCause((Throwable) exception);
    }

    public DatabaseException(String message) {
        super(message);
    }
}
