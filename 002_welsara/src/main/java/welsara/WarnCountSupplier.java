/*
 * A zero-argument function that, on every call, asks DatabaseSession.count$default for a
 * ColumnType.WARN count through the stored session.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class WarnCountSupplier extends Lambda implements Function0 {
   protected final DatabaseSession provider;

   WarnCountSupplier(DatabaseSession provider) {
      super(0);
      this.provider = provider;
   }

   @Override
   public final Object invoke() {
      return DatabaseSession.count$default(this.provider, ColumnType.WARN, null, false, 6, null);
   }
}
