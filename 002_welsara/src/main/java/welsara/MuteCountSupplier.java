package welsara;
import kotlin.jvm.functions.Function0;

final class MuteCountSupplier extends Lambda implements Function0 {
   protected final Database2 provider;

   @Override
   public final Object invoke() {
      return Database2.count$default(this.provider, ColumnType.MUTE, null, false, 6, null);
   }

   MuteCountSupplier(Database2 provider) {
      super(0);
      this.provider = provider;
   }
}
