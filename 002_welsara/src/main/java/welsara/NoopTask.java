/*
 * Lifecycle hooks whose start, stop, reload and init callbacks all do nothing. Only the enabled
 * flag reaches the superclass.
 */
package welsara;

final class NoopTask extends LifecycleHooks {
   @Override
   public void onStart() {

   }

   NoopTask(boolean enabled) {
      super(enabled);
   }

   @Override
   public void onStop() {

   }

   @Override
   public void onReload() {

   }

   @Override
   public void onInit() {

   }
}
