/*
 * Shared single instance holding one int size, set through setSize.
 */
package welsara;

final class WorkerPool {
   static final WorkerPool INSTANCE = new WorkerPool();
   private int size;

   private WorkerPool() {
   }

   public final void setSize(int size) {
      this.size = size;
   }
}
