/*
 * Supplies a player's prefix from PermissionBridge for the stored UUID, colourised by
 * Messages.colorize. It is fetched again on every invoke() and never cached.
 */
package welsara;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

final class UuidPrefixSupplier extends Lambda implements Function0 {
   protected final UUID uuid;

   @Override
   public final Object invoke() {
      return Messages.colorize(PermissionBridge.INSTANCE.getPlayerPrefix(this.uuid));
   }

   UuidPrefixSupplier(UUID uuid) {
      super(0);
      this.uuid = uuid;
   }
}
