/*
 * Predicate over map entries that matches each Punishment value against a target punishment by
 * uuid or, when the target is ip-based, by ip.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

final class PlayerFilter extends Lambda implements SqlCallable {
   protected final Punishment target;

   public final boolean matchesEntry(@NotNull Map.Entry entry) {
      Punishment punishment = (Punishment)entry.getValue();
      // Example: a target with uuid U matches every entry with uuid U; a target without uuid that
      // is not ip-based matches nothing.
      return this.target.getUuid() != null && Intrinsics.areEqual((Object)this.target.getUuid(), (Object)punishment.getUuid())
            || this.target.isIpBased() && this.target.getIp() != null
            && Intrinsics.areEqual((Object)this.target.getIp(), (Object)punishment.getIp());
   }

   @Override
   public Object apply(Object p1) {
      return this.matchesEntry((Map.Entry)p1);
   }

   PlayerFilter(Punishment target) {
      super(1);
      this.target = target;
   }
}
