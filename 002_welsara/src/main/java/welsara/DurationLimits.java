/*
 * Stores one long per punishment kind and returns the one chosen by the ordinal of a punishment's
 * type.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

// The cooldown per punishment type, in PunishmentType2 order
final class DurationLimits {
   private final long[] limits;

   public DurationLimits(long ban, long mute, long warn, long kick) {
      this.limits = new long[]{ban, mute, warn, kick};
   }

   public final long calculateDuration(@NotNull Punishment punishment) {
      // Ordinals 0 to 3 pick ban, mute, warn and kick in constructor order; any higher ordinal
      // throws ArrayIndexOutOfBoundsException.
      return this.limits[punishment.getType().ordinal()];
   }

   public String toString() {
      return "DurationLimits(ban=" + this.limits[0] + ", mute=" + this.limits[1] + ", warn=" + this.limits[2] + ", kick=" + this.limits[3] + ')';
   }
}
