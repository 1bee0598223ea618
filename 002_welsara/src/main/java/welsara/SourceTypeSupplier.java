package welsara;

final class SourceTypeSupplier extends Lambda implements ValueSupplier {
   protected final CommandSender2 source;

   @Override
   public final Object get() {
      return Messages2.format(PermissionBridge.INSTANCE.getPlayerPrefix(this.source.getSource()));
   }

   SourceTypeSupplier(CommandSender2 source) {
      super(0);
      this.source = source;
   }
}
