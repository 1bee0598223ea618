/*
 * Unchecked exception for a failed pool setup. Its message is a fixed prefix followed by the
 * cause's message.
 */
package welsara;

public class PoolInitException
extends RuntimeException {
    private static final long serialVersionUID = 929872118275916520L;

    public PoolInitException(Throwable t) {
        super(new StringBuilder("Failed to initialize pool: ").append(t.getMessage()).toString(), t);
    }
}
