/*
 * Maps PunishmentType2 ordinals to case numbers: KICK to 1, every other constant to 0.
 */
package welsara;

final class SwitchMapHolderA {
   protected static final int[] $SwitchMap$welsara$PunishmentType2 = new int[PunishmentType2.values().length];

   static {
      $SwitchMap$welsara$PunishmentType2[PunishmentType2.KICK.ordinal()] = 1;
   }
}
