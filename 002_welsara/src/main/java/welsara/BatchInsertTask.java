/*
 * getQueue exposes the live queue rather than a copy, so entries added through it are saved by run
 * in one session per pass.
 */
package welsara;

import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.jetbrains.annotations.NotNull;

// Player rows waiting to be saved; drained every 5 seconds off the main thread and once more at shutdown.
final class BatchInsertTask extends AbstractDatabase implements Runnable {
   private final ConcurrentLinkedQueue queue = new ConcurrentLinkedQueue();

   BatchInsertTask(@NotNull PluginHost plugin) {
      super(plugin);
   }

   public final Collection getQueue() {
      return this.queue;
   }

   @Override
   public void enable() {
      // Replaces the base enable, so initialize, load, register and onEnable are not called; the
      // first run comes after 100 ticks, then every 100.
      this.plugin.runTaskTimerAsync(this, 100L, 100L);
   }

   @Override
   public void run() {
      if (this.queue.isEmpty()) {
         return;
      }
      SqlDatabase database = (SqlDatabase) this.plugin.getProvider(SqlDatabase.class);
      DatabaseSession session = database.openSession(false);
      try {
         PlayerInfo info;
         // ConcurrentLinkedQueue lets producers add while this loop polls, so entries added
         // mid-drain are saved in the same pass; an exception leaves any unpolled entries for the
         // next run.
         while ((info = (PlayerInfo) this.queue.poll()) != null) {
            // Mask 8 makes the fourth argument take its default in place of the false passed.
            DatabaseSession.savePlayer$default(session, info.getName(), info.getUuid(), info.getIp(), false, 8, null);
         }
      } catch (Exception e) {
         database.handleError(e);
      } finally {
         session.close();
      }
   }
}
