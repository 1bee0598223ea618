/*
 * An immutable record of a looked-up player: name, uuid, ip and last-seen date, any of which may
 * be null. getName and getPlayerName return the same field, and toString prints a missing value as
 * "null".
 */
package welsara;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

final class TargetInfo {
   @Nullable
   private final String name;
   @Nullable
   private final String uuid;
   @Nullable
   private final String ip;
   @Nullable
   private final Date seen;

   public TargetInfo(@Nullable String name, @Nullable String uuid, @Nullable String ip, @Nullable Date seen) {
      this.name = name;
      this.uuid = uuid;
      this.ip = ip;
      this.seen = seen;
   }

   public final String getName() {
      return this.name;
   }

   public final String getPlayerName() {
      return this.name;
   }

   public final String getUuid() {
      return this.uuid;
   }

   public final String getIp() {
      return this.ip;
   }

   public final Date getSeen() {
      return this.seen;
   }

   public String toString() {
      return "TargetInfo(name=" + this.name + ", uuid=" + this.uuid + ", ip=" + this.ip + ", seen=" + this.seen + ')';
   }
}
