/*
 * Leak warning for one borrowed pool connection. It is built when the connection is handed out and
 * records the borrowing thread and a stack trace. If it is not cancelled within the threshold, it
 * logs a WARNING with both. NONE is an inert instance that holds no schedule.
 */
package welsara;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

class ConnectionEntry implements Runnable {
   static final ConnectionEntry NONE = new ConnectionEntry();
   private ScheduledFuture scheduledFuture;
   private String connectionName;
   private Exception exception;
   private String threadName;

   ConnectionEntry(PoolHandle handle) {
      // Created at borrow time, so the stack trace points at the code that took the connection.
      this.exception = new Exception("Apparent connection leak detected");
      this.threadName = Thread.currentThread().getName();
      this.connectionName = handle.connection.toString();
   }

   private ConnectionEntry() {
   }

   void schedule(ScheduledExecutorService executor, long threshold) {
      this.scheduledFuture = executor.schedule(this, threshold, TimeUnit.MILLISECONDS);
   }

   public void run() {
      Logger.getLogger(ConnectionEntry.class.getName()).log(Level.WARNING, "Connection leak detection triggered for " + this.connectionName + " on thread " + this.threadName + ", stack trace follows", this.exception);
   }

   void cancel() {
      if (this.scheduledFuture != null) {
         // cancel(false) leaves a warning already being written to finish; NONE has no future, so
         // cancelling it does nothing.
         this.scheduledFuture.cancel(false);
      }
   }
}
