/*
 * Signals a stream whose compression algorithm is unsupported, with a message that names the
 * algorithm when one is given.
 */
package welsara;

public class UnsupportedCompressionException extends StreamException
{
    public UnsupportedCompressionException(final String alg) {
        super("this file uses an unsupported compression algorithm: " + alg + ".");
    }

    public UnsupportedCompressionException() {
        super("this file uses an unsupported compression algorithm.");
    }

    private static final long serialVersionUID2;

    static {
        serialVersionUID2 = 1L;
    }
}
