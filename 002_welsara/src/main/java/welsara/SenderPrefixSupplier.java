/*
 * Supplier that, on each call, fetches the sender's permission prefix through its handle and
 * returns it colorized by Messages.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class SenderPrefixSupplier extends Lambda implements Function0 {
   protected final CommandSender2 source;

   @Override
   public final Object invoke() {
      return Messages.colorize(PermissionBridge.INSTANCE.getPlayerPrefix(this.source.getHandle()));
   }

   SenderPrefixSupplier(CommandSender2 source) {
      super(0);
      this.source = source;
   }
}
