/*
 * An unchecked exception whose message is the class name passed in.
 */
package welsara;

final class UnsupportedTypeException extends RuntimeException {
    UnsupportedTypeException(String className) {
        super(className);
    }
}
