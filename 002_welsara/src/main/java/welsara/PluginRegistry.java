/*
 * Process-wide singleton holding the current PluginHost. The field is volatile, so a host set on
 * one thread is seen by the others, and isAvailable stays false until a host is set.
 */
package welsara;

final class PluginRegistry {
   public static final PluginRegistry INSTANCE = new PluginRegistry();
   private volatile PluginHost host;

   private PluginRegistry() {
   }

   public PluginHost getHost() {
      return this.host;
   }

   public void setHost(PluginHost host) {
      this.host = host;
   }

   public boolean isAvailable() {
      return this.host != null;
   }
}
