/*
 * Unchecked exception with an optional message; the no-argument form leaves the message null.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

public final class MessageException extends RuntimeException {
    public MessageException(@Nullable final String message) {
        super(message);
    }

    public MessageException() {
        super();
    }

}
