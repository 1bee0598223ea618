/*
 * Rejection policy for a ThreadPoolExecutor that reports each refused task to the SqlDatabase
 * error handler as a RejectedExecutionException carrying the task's text, then runs the task
 * itself.
 */
package welsara;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class PoolRejectHandler implements RejectedExecutionHandler {
   protected final SqlDatabase database;

   PoolRejectHandler(SqlDatabase database) {
      this.database = database;
   }

   // A task the full executor refuses is reported and then run on the submitting thread.
   @Override
   public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
      // Once the executor is shut down, a refused task is dropped silently and is neither reported
      // nor run.
      if (executor.isShutdown()) {
         return;
      }
      this.database.handleError(new RejectedExecutionException(task.toString()));
      task.run();
   }
}
