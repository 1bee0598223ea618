/*
 * Signals a stream failure as an IOException, with an optional message and a cause attached after
 * construction.
 */
package welsara;

import java.io.IOException;

public class StreamException extends IOException {
   private static final long serialVersionUID = 1L;

   public StreamException(String message) {
      super(message);
   }

   public StreamException(String message, Throwable cause) {
      super(message);
      this.initCause(cause);
   }

   public StreamException() {
   }
}
