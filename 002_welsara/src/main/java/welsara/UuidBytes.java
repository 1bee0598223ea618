/*
 * Converts between UUIDs and their 16-byte big-endian form, most significant half first, using
 * ByteBuffer's default order.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.nio.ByteBuffer;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

final class UuidBytes {
   private static String[] messages;

   public static final UUID toUuid(@NotNull byte[] bytes) {
      // Any length other than 16 throws IllegalArgumentException with the length as its message,
      // so a 15-byte array gives "15".
      if(bytes.length == 16) {
         ByteBuffer buffer = ByteBuffer.wrap(bytes);
         Intrinsics.checkNotNullExpressionValue(buffer, messages[0]);
         // The first getLong reads bytes 0 to 7 as the high bits and the second reads bytes 8 to
         // 15 as the low bits, so toBytes followed by toUuid gives back an equal UUID.
         return new UUID(buffer.getLong(), buffer.getLong());
      } else {
         throw new IllegalArgumentException(String.valueOf(bytes.length));
      }
   }

   private static final void initMessages() {
      String[] decoded = new String[]{StringDecoder.decode("", 1878900226)};
      messages = decoded;
   }

   public static final byte[] toBytes(@NotNull UUID uuid) {
      byte[] val = new byte[16];
      ByteBuffer buffer = ByteBuffer.wrap(val);
      buffer.putLong(uuid.getMostSignificantBits());
      buffer.putLong(uuid.getLeastSignificantBits());
      return val;
   }

   static {
      initMessages();
   }
}
