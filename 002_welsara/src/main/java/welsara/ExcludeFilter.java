/*
 * Predicate over players that accepts any player other than the excluded sender whose name appears
 * in the given set; apply casts its argument to Player and returns matchesPlayer's result.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import org.bukkit.entity.Player;

final class ExcludeFilter extends Lambda implements SqlCallable {
   protected final CommandSender2 excluded;
   protected final Set uuids;
   private static String[] messages;

   public final boolean matchesPlayer(Player player) {
      // Identity comparison: the excluded sender's own player handle is rejected before the set
      // lookup is made.
      if (player != this.excluded.getHandle()) {
         Intrinsics.checkNotNullExpressionValue(player, messages[0]);
         if (this.uuids.contains(player.getName())) {
            return true;
         }
      }

      return false;
   }

   private static final void initMessages() {
      String[] decoded = new String[]{StringDecoder.decode("", -274851300)};
      messages = decoded;
   }

   @Override
   public Object apply(Object p1) {
      return this.matchesPlayer((Player)p1);
   }

   static {
      initMessages();
   }

   ExcludeFilter(CommandSender2 excluded, Set uuids) {
      super(1);
      this.excluded = excluded;
      this.uuids = uuids;
   }
}
