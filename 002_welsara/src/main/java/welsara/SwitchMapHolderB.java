/*
 * Maps PunishmentType2 ordinals to case numbers BAN 1, MUTE 2, WARN 3, KICK 4, with 0 for any
 * other constant.
 */
package welsara;

class SwitchMapHolderB {
   protected static final int[] $SwitchMap$welsara$PunishmentType2 = new int[PunishmentType2.values().length];

   static {
      // Each entry is guarded separately, so a constant absent at runtime leaves only its own slot
      // at 0 instead of failing class initialization.
      try {
         $SwitchMap$welsara$PunishmentType2[PunishmentType2.BAN.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$welsara$PunishmentType2[PunishmentType2.MUTE.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$welsara$PunishmentType2[PunishmentType2.WARN.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         $SwitchMap$welsara$PunishmentType2[PunishmentType2.KICK.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
