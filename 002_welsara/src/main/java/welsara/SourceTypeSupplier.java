package welsara;
import kotlin.jvm.functions.Function0;

final class SourceTypeSupplier extends Lambda implements Function0 {
   protected final CommandSender2 source;

   @Override
   public final Object invoke() {
      return Messages.colorize(PermissionBridge.INSTANCE.getPlayerPrefix(this.source.getHandle()));
   }

   SourceTypeSupplier(CommandSender2 source) {
      super(0);
      this.source = source;
   }
}
