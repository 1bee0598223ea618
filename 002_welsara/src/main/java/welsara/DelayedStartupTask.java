package welsara;

final class DelayedStartupTask implements Runnable {
   protected final SqlDatabase database;
   protected final Database2 connection;
   protected final boolean force;

   DelayedStartupTask(SqlDatabase database, Database2 connection, boolean force) {
      this.database = database;
      this.connection = connection;
      this.force = force;
   }

   @Override
   public final void run() {
      this.database.loadRecords(this.connection, true, this.force);
   }
}
