/*
 * Creates a ConnectionEntry per pool handle and, when an interval is set, schedules it on the
 * shared executor at that interval. Otherwise every caller gets the shared ConnectionEntry.NONE.
 */
package welsara;

import java.util.concurrent.ScheduledExecutorService;

class TaskScheduler {

   private ScheduledExecutorService executor;
   private long interval;

   // An interval of zero disables scheduling
   ConnectionEntry create(PoolHandle handle) {
      return this.interval == 0L?ConnectionEntry.NONE:this.newTask(handle);
   }

   private final ConnectionEntry newTask(PoolHandle handle) {
      ConnectionEntry entry = new ConnectionEntry(handle);
      entry.schedule(this.executor, this.interval);
      return entry;
   }

   
   TaskScheduler(long interval, ScheduledExecutorService executor) {
      this.executor = executor;
      this.interval = interval;
   }

   /**
    * Only later create calls read the new value; entries created before were scheduled with the
    * value current then.
    */
   void setInterval(long interval) {
      this.interval = interval;
   }

}
