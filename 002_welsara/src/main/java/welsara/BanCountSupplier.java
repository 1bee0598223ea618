/*
 * Returns count$default for BAN; mask 6 makes both the null second argument and the false third
 * argument take their defaults.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class BanCountSupplier extends Lambda implements Function0 {
   protected final DatabaseSession provider;

   @Override
   public final Object invoke() {
      return DatabaseSession.count$default(this.provider, ColumnType.BAN, null, false, 6, null);
   }

   BanCountSupplier(DatabaseSession provider) {
      super(0);
      this.provider = provider;
   }
}
