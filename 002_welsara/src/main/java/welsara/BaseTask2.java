package welsara;

abstract class BaseTask2 {
   private final boolean enabled;

   BaseTask2(boolean enabled) {
      this.enabled = enabled;
   }

   public abstract void onStart();

   public abstract void onStop();

   public abstract void onReload();

   public abstract void onInit();
}
