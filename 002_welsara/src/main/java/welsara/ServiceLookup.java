package welsara;

final class ServiceLookup extends Lambda implements ValueSupplier {
   protected final SqlDatabase plugin;

   public final Config2 getConfig() {
      return (Config2)this.plugin.host.getProvider(Config2.class);
   }

   @Override
   public Object get() {
      return this.getConfig();
   }

   ServiceLookup(SqlDatabase plugin) {
      super(0);
      this.plugin = plugin;
   }
}
