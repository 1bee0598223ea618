/*
 * Returns count$default for WARN with true as the third argument; mask 2 replaces the null second
 * argument with its default.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class ActiveWarnCountSupplier extends Lambda implements Function0 {
   protected final DatabaseSession provider;

   @Override
   public final Object invoke() {
      return DatabaseSession.count$default(this.provider, ColumnType.WARN, null, true, 2, null);
   }

   ActiveWarnCountSupplier(DatabaseSession provider) {
      super(0);
      this.provider = provider;
   }
}
