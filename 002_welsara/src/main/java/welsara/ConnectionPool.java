/*
 * Small connection pool: idle handles wait in a ConcurrentBag, new connections are opened on a
 * background adder executor and put into the bag, and evicted handles are closed.
 */
package welsara;

import java.sql.SQLException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import javax.sql.DataSource;

final class ConnectionPool {
   final ConcurrentBag state = new ConcurrentBag();
   private final DataSource dataSource;
   private final ThreadPoolExecutor addConnectionExecutor = ConcurrencyUtils.createExecutor(new LinkedBlockingQueue(), "connection adder", null, new ThreadPoolExecutor.DiscardPolicy());

   ConnectionPool(DataSource dataSource) {
      this.dataSource = dataSource;
   }

   static boolean softEvictConnection(ConnectionPool pool, PoolHandle handle, String reason, boolean owner) {
      // Marked evicted first, so a wrapper still holding the handle evicts it on close instead of
      // returning it.
      handle.evicted = true;
      // owner means the caller holds the handle, so it is closed without a bag lookup. Otherwise
      // only a handle found idle in the bag is closed. Close errors are ignored.
      if (owner || pool.state.remove(handle)) {
         try {
            handle.connection.close();
         } catch (SQLException ignored) {
         }
         return true;
      }
      return false;
   }

   void update(int waiting) {
      // Example: 2 waiting with 1 queued add submits one more; 0 waiting with 0 queued also
      // submits one, because the test is at least zero.
      if (waiting - this.addConnectionExecutor.getQueue().size() >= 0) {
         this.addConnectionExecutor.submit(() -> this.state.add(new PoolHandle(this, this.dataSource.getConnection())));
      }
   }
}
