/*
 * Pairs a pooled JDBC connection with its owning pool and an evicted flag that is volatile, so
 * every thread can read it.
 */
package welsara;

import java.sql.Connection;

final class PoolHandle {
   final ConnectionPool pool;
   final Connection connection;
   volatile boolean evicted;

   PoolHandle(ConnectionPool pool, Connection connection) {
      this.pool = pool;
      this.connection = connection;
   }
}
