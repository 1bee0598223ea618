/*
 * Unchecked exception type that adds nothing to RuntimeException's default constructor.
 */
package welsara;

public final class WelsaRaException extends RuntimeException {
}
