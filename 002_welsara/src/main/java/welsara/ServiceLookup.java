/*
 * Fetches the ConfigManager provider from the plugin host behind the wrapped database, as a
 * zero-argument function.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class ServiceLookup extends Lambda implements Function0 {
   protected final SqlDatabase plugin;

   public final ConfigManager getConfig() {
      return (ConfigManager)this.plugin.plugin.getProvider(ConfigManager.class);
   }

   @Override
   public Object invoke() {
      return this.getConfig();
   }

   ServiceLookup(SqlDatabase plugin) {
      super(0);
      this.plugin = plugin;
   }
}
