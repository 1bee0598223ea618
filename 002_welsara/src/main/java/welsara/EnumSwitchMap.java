/*
 * Holds three int tables indexed by CommandSourceType ordinal, giving each constant a small case
 * number. All three are filled once when the class is initialized.
 */
package welsara;

final class EnumSwitchMap {
   /**
    * Sizing from values().length makes every ordinal a valid index.
    */
   protected static final int[] $SwitchMap$welsara$CommandSourceType = new int[CommandSourceType.values().length];
   protected static final int[] $SwitchMap$welsara$CommandSourceType$;
   protected static final int[] $SwitchMap$welsara$CommandSourceType$$;

   static {
      // The first two tables number PLAYER 1 and PROXIED_CONSOLE 2. Any other constant keeps the
      // default 0.
      $SwitchMap$welsara$CommandSourceType[CommandSourceType.PLAYER.ordinal()] = 1;
      $SwitchMap$welsara$CommandSourceType[CommandSourceType.PROXIED_CONSOLE.ordinal()] = 2;
      $SwitchMap$welsara$CommandSourceType$ = new int[CommandSourceType.values().length];
      $SwitchMap$welsara$CommandSourceType$[CommandSourceType.PLAYER.ordinal()] = 1;
      $SwitchMap$welsara$CommandSourceType$[CommandSourceType.PROXIED_CONSOLE.ordinal()] = 2;
      $SwitchMap$welsara$CommandSourceType$$ = new int[CommandSourceType.values().length];
      // The third table numbers four constants 1 to 4, in an order that differs from the first two
      // tables.
      $SwitchMap$welsara$CommandSourceType$$[CommandSourceType.CONSOLE.ordinal()] = 1;
      $SwitchMap$welsara$CommandSourceType$$[CommandSourceType.PROXIED_CONSOLE.ordinal()] = 2;
      $SwitchMap$welsara$CommandSourceType$$[CommandSourceType.PLAYER.ordinal()] = 3;
      $SwitchMap$welsara$CommandSourceType$$[CommandSourceType.REMOTE_CONSOLE.ordinal()] = 4;
   }
}
