/*
 * Signals that a named component cannot stream; it keeps the name and builds the message around
 * it.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public class StreamingUnsupportedException extends DatabaseException {
   @NotNull
   private final String feature;
   private static final long serialVersionUID;

   public StreamingUnsupportedException(@NotNull String s) {
      super("The " + s + " doesn't support streaming.");
      this.feature = s;
   }

   static {
      serialVersionUID = 1L;
   }
}
