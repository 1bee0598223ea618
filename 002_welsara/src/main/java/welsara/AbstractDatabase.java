/*
 * Base lifecycle: enable calls initialize, load, register and onEnable in that order, and disable
 * calls reset, unload and unregister; all of these, plus reload, are empty hooks. isAvailable and
 * isLoaded follow isEnabled, which is true unless a subclass overrides it.
 */
package welsara;

@InheritedMarker
abstract class AbstractDatabase {
   protected final PluginHost plugin;

   public AbstractDatabase(PluginHost plugin) {
      this.plugin = plugin;
   }

   public boolean isEnabled() {
      return true;
   }

   public boolean isAvailable() {
      return this.isEnabled();
   }

   public boolean isLoaded() {
      return this.isEnabled();
   }

   public void enable() {
      this.initialize();
      this.load();
      this.register();
      this.onEnable();
   }

   public void initialize() {
   }

   public void load() {
   }

   public void register() {
   }

   public void onEnable() {
   }

   public void disable() {
      this.reset();
      this.unload();
      this.unregister();
   }

   public void reset() {
   }

   public void unload() {
   }

   public void unregister() {
   }

   public void reload() {
   }
}
