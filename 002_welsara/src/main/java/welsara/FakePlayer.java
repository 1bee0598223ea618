/*
 * Immutable name, IP string and UUID of a generated player; FakeDataWorker passes all three to
 * SessionBridge.process, the UUID in string form.
 */
package welsara;

import java.util.UUID;

final class FakePlayer {
   private final String name;
   private final String ip;
   private final UUID uuid;

   FakePlayer(String name, String ip, UUID uuid) {
      this.name = name;
      this.ip = ip;
      this.uuid = uuid;
   }

   public final String getName() {
      return this.name;
   }

   public final String getIp() {
      return this.ip;
   }

   public final UUID getUuid() {
      return this.uuid;
   }
}
