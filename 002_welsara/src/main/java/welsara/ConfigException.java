/*
 * Unchecked exception for configuration errors; the no-argument constructor routes through the
 * mask constructor with bit 1 set, so it carries messages[0] instead of a null message.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public final class ConfigException extends RuntimeException {
   private static String[] messages;

   private static final void initMessages() {
      String[] decoded = new String[]{StringDecoder.decode("", 274933829)};
      messages = decoded;
   }

   static {
      initMessages();
   }

   // Uses the default message when the mask flags the argument
   public ConfigException(String message, int mask, DefaultConstructorMarker marker) {
      // Example: mask 1 selects messages[0] and ignores message; mask 0 keeps the message passed
      // in.
      this((mask & 1) != 0 ? messages[0] : message);
   }

   public ConfigException() {
      this((String)null, 1, (DefaultConstructorMarker)null);
   }

   public ConfigException(@NotNull String message) {
      super(message);
   }
}
