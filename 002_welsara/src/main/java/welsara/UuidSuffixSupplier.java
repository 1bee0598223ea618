/*
 * Supplies a player's suffix from PermissionBridge for the stored UUID, colourised by
 * Messages.colorize. It is fetched again on every invoke() and never cached.
 */
package welsara;
import kotlin.jvm.functions.Function0;

import java.util.UUID;

final class UuidSuffixSupplier extends Lambda implements Function0 {
   protected final UUID uuid;

   @Override
   public final Object invoke() {
      return Messages.colorize(PermissionBridge.INSTANCE.getPlayerSuffix(this.uuid));
   }

   UuidSuffixSupplier(UUID uuid) {
      super(0);
      this.uuid = uuid;
   }
}
