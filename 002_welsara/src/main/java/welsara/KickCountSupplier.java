package welsara;
import kotlin.jvm.functions.Function0;

final class KickCountSupplier extends Lambda implements Function0 {
   protected final Database2 provider;

   @Override
   public final Object invoke() {
      return Database2.count$default(this.provider, ColumnType.KICK, null, false, 6, null);
   }

   KickCountSupplier(Database2 provider) {
      super(0);
      this.provider = provider;
   }
}
