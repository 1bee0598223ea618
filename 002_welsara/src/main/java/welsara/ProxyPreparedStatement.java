/*
 * Forwarding PreparedStatement that reports the ConnectionWrapper as its connection and untracks
 * itself from that wrapper when closed.
 */
package welsara;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

final class ProxyPreparedStatement extends ForwardingPreparedStatement {
   private final ConnectionWrapper connection;

   ProxyPreparedStatement(ConnectionWrapper connection, PreparedStatement statement) {
      super(statement);
      this.connection = connection;
   }

   @Override
   public Connection getConnection() {
      return this.connection;
   }

   @Override
   public void close() throws SQLException {
      // Untracking runs before the delegate's close, so the wrapper drops the statement even if
      // the real close throws.
      this.connection.untrackStatement(this.getDelegate());
      super.close();
   }
}
