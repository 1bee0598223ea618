/*
 * When invoked, counts the stored mutes in the given session. Mask 6 leaves both arguments after
 * the column type at their defaults.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class MuteCountSupplier extends Lambda implements Function0 {
   protected final DatabaseSession provider;

   @Override
   public final Object invoke() {
      return DatabaseSession.count$default(this.provider, ColumnType.MUTE, null, false, 6, null);
   }

   MuteCountSupplier(DatabaseSession provider) {
      super(0);
      this.provider = provider;
   }
}
