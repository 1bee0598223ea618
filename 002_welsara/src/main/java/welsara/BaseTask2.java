package welsara;

abstract class BaseTask2 {
   BaseTask2(boolean enabled) {
   }

   public abstract void onStart();

   public abstract void onStop();

   public abstract void onReload();

   public abstract void onInit();
}
