/*
 * Base for objects that answer the start, stop, reload and init calls of the plugin's lifecycle.
 */
package welsara;

abstract class LifecycleHooks {
   LifecycleHooks(boolean enabled) {
   }

   public abstract void onStart();

   public abstract void onStop();

   public abstract void onReload();

   public abstract void onInit();
}
