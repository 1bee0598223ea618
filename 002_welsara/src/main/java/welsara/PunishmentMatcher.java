/*
 * Small predicates for matching punishments: an address check, a case-insensitive uuid comparison
 * that is false when the first uuid is null, and an equality check that also needs both flags set.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class PunishmentMatcher {
   public final boolean matches(String ip) {
      return Validation.isAddress(ip);
   }

   public final boolean matches(String uuid, String other) {
      return uuid != null && StringsKt.equals(uuid, other, true);
   }

   public final boolean matches(boolean ipBased, String ip, String other, boolean restricted) {
      return ipBased && restricted && Intrinsics.areEqual(ip, other);
   }

   PunishmentMatcher(DefaultConstructorMarker marker) {
   }
}
