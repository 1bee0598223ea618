package welsara;
import kotlin.jvm.functions.Function0;

final class ActiveMuteCountSupplier extends Lambda implements Function0 {
   protected final Database2 provider;

   @Override
   public final Object invoke() {
      return Database2.count$default(this.provider, ColumnType.MUTE, null, true, 2, null);
   }

   ActiveMuteCountSupplier(Database2 provider) {
      super(0);
      this.provider = provider;
   }
}
