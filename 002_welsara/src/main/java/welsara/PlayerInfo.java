/*
 * An immutable record of a player's name and UUID string, with an address that may be null.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PlayerInfo {
   private final String name;
   private final String uuid;
   private final String ip;

   PlayerInfo(@NotNull String name, @NotNull String uuid, @Nullable String ip) {
      this.name = name;
      this.uuid = uuid;
      this.ip = ip;
   }

   public final String getName() {
      return this.name;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final String getIp() {
      return this.ip;
   }
}
