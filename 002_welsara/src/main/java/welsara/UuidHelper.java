/*
 * Turns a player name into a UUID string.
 */
package welsara;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

final class UuidHelper {
   // The UUID an offline-mode server gives the name
   public static final String offlineUuid(@NotNull String name) {
      // A name-based version 3 UUID, from the MD5 of the UTF-8 bytes. Case matters, so "Steve" and
      // "steve" differ.
      return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)).toString();
   }
}
