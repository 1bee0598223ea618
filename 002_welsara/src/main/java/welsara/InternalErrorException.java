/*
 * Unchecked exception type that adds no fields or constructors of its own.
 */
package welsara;

public class InternalErrorException extends RuntimeException {
}
