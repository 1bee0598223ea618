/*
 * Maps ReloadReason constants by ordinal to case numbers 1 to 3, built at class load.
 */
package welsara;

class EnumSwitchMapHolder {
   protected static final int[] $SwitchMap$welsara$ReloadReason = new int[ReloadReason.values().length];

   static {
      // Each entry has its own try, so a constant missing at run time raises NoSuchFieldError and
      // leaves only that slot at 0.
      try {
         $SwitchMap$welsara$ReloadReason[ReloadReason.LOAD.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$welsara$ReloadReason[ReloadReason.RELOAD.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         $SwitchMap$welsara$ReloadReason[ReloadReason.PLUGIN_RELOAD4.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
   }
}
