/*
 * Maps PunishmentType2 ordinals to case numbers MUTE 1, WARN 2, BAN 3, KICK 4; unlisted constants
 * stay 0, and no entry is guarded.
 */
package welsara;

final class SwitchMapHolderC {
   protected static final int[] $SwitchMap$welsara$PunishmentType2 = new int[PunishmentType2.values().length];

   static {
      $SwitchMap$welsara$PunishmentType2[PunishmentType2.MUTE.ordinal()] = 1;
      $SwitchMap$welsara$PunishmentType2[PunishmentType2.WARN.ordinal()] = 2;
      $SwitchMap$welsara$PunishmentType2[PunishmentType2.BAN.ordinal()] = 3;
      $SwitchMap$welsara$PunishmentType2[PunishmentType2.KICK.ordinal()] = 4;
   }
}
