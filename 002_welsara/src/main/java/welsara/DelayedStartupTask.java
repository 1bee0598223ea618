/*
 * Defers a record load: when run, it asks the SqlDatabase to load records over the given session,
 * passing true and the stored force flag.
 */
package welsara;

final class DelayedStartupTask implements Runnable {
   protected final SqlDatabase database;
   protected final DatabaseSession connection;
   protected final boolean force;

   DelayedStartupTask(SqlDatabase database, DatabaseSession connection, boolean force) {
      this.database = database;
      this.connection = connection;
      this.force = force;
   }

   @Override
   public final void run() {
      this.database.loadRecords(this.connection, true, this.force);
   }
}
