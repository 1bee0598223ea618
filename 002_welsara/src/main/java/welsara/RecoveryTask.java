/*
 * Task that opens a forced session and reloads records through it. The session is closed
 * afterwards even if loading fails, and any error from closing is attached to the original
 * failure.
 */
package welsara;

import java.io.Closeable;

import kotlin.io.CloseableKt;

final class RecoveryTask implements Runnable {
   protected final SqlDatabase database;

   RecoveryTask(SqlDatabase database) {
      this.database = database;
   }

   @Override
   public final void run() {
      DatabaseSession connection = this.database.openSession(true);
      Throwable failure = null;
      try {
         this.database.loadRecords(connection, true, true);
      } catch (Throwable e) {
         failure = e;
         throw e;
      } finally {
         CloseableKt.closeFinally((Closeable) connection, failure);
      }
   }
}
