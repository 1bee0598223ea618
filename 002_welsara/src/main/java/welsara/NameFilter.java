/*
 * Predicate over map entries whose values are Punishment objects, matching by name against the
 * uuid or by group against the ip.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class NameFilter extends Lambda implements SqlCallable {
   protected final String name;
   protected final String group;

   public final boolean matchesEntry(@NotNull Map.Entry entry) {
      Punishment punishment = (Punishment)entry.getValue();
      // Example: name "a" matches a punishment with uuid "a"; with name null and group empty
      // nothing matches, because an empty group skips the ip comparison.
      return this.name != null && Intrinsics.areEqual((Object)this.name, (Object)punishment.getUuid())
            || this.group != null && ((CharSequence)this.group).length() > 0
            && Intrinsics.areEqual((Object)this.group, (Object)punishment.getIp());
   }

   @Override
   public Object apply(Object p1) {
      return this.matchesEntry((Map.Entry)p1);
   }

   public NameFilter(String name, String group) {
      super(1);
      this.name = name;
      this.group = group;
   }
}
