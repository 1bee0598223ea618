/*
 * Pool-side JDBC Connection handed to callers. It forwards to the real connection and tracks every
 * statement it creates so close can close them. It also remembers whether uncommitted work may
 * exist; on close it rolls that work back, clears warnings and returns its PoolHandle to the bag.
 * A connection-class SQL error evicts the handle and swaps the delegate for the shared CLOSED
 * proxy. After that, every call except close, abort, isClosed, isValid and toString throws.
 */
package welsara;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLTimeoutException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.concurrent.Executor;

abstract class ConnectionWrapper implements Connection {
   /**
    * Sentinel delegate for a closed or broken connection: close and abort do nothing, isClosed is
    * true, isValid false, and any other method throws with SQLState 08003.
    */
   private static final Connection CLOSED = (Connection) Proxy.newProxyInstance(ConnectionWrapper.class.getClassLoader(), new Class[]{Connection.class}, (proxy, method, args) -> {
      switch (method.getName()) {
         case "abort":
         case "close":
            return null;
         case "isClosed":
            return true;
         case "isValid":
            return false;
         case "toString":
            return "ClosedConnection";
      }
      throw new SQLException("Connection is closed", "08003");
   });
   /**
    * Replaced by CLOSED on close or on a broken connection; comparing identity with CLOSED is the
    * closed test.
    */
   protected Connection delegate;
   private final PoolHandle poolHandle;
   private final ConnectionEntry leakTask;
   /**
    * Statements created and not yet closed; guarded by this wrapper's lock.
    */
   private final FastList openStatements;
   /**
    * True when manual-commit work may be pending; close rolls back only then.
    */
   private boolean isCommitStateDirty;
   private boolean isAutoCommit;

   protected ConnectionWrapper(PoolHandle poolHandle, Connection connection, FastList openStatements, ConnectionEntry leakTask, long now, boolean isReadOnly, boolean isAutoCommit) {
      this.poolHandle = poolHandle;
      this.delegate = connection;
      this.openStatements = openStatements;
      this.leakTask = leakTask;
      this.isAutoCommit = isAutoCommit;
   }

   final SQLException checkException(SQLException e) {
      SQLException next = e;
      // Walks at most 10 chained exceptions and stops once the delegate is CLOSED, so a wrapper
      // evicts its handle at most once.
      for (int depth = 0; this.delegate != CLOSED && next != null && depth < 10; depth++) {
         String sqlState = next.getSQLState();
         // A state starting with 08, such as 08S01, counts as a broken connection, and so does any
         // timeout; a state like 42000 does not.
         if (sqlState != null && sqlState.startsWith("08") || next instanceof SQLTimeoutException) {
            // owner is true because this wrapper holds the handle, so it is closed directly.
            ConnectionPool.softEvictConnection(this.poolHandle.pool, this.poolHandle, "(connection is broken)", true);
            this.delegate = CLOSED;
         }
         next = next.getNextException();
      }
      // The original exception is always returned, so callers can write throw checkException(e).
      return e;
   }

   final Object forward(Object target, Method method, Object[] args) throws Throwable {
      try {
         return method.invoke(target, args);
      } catch (InvocationTargetException e) {
         // Reflection wraps the target's exception; the cause is unwrapped so callers see the real
         // error, and an SQL error passes through the broken-connection check first.
         throw e.getCause() instanceof SQLException ? this.checkException((SQLException) e.getCause()) : e.getCause();
      }
   }

   final void markCommitStateDirty() {
      // In auto-commit mode nothing stays pending, so the flag is cleared rather than set.
      this.isCommitStateDirty = !this.isAutoCommit;
   }

   /**
    * Synchronized like trackStatement and close, which share openStatements.
    */
   final synchronized void untrackStatement(Statement statement) {
      this.openStatements.remove(statement);
   }

   private synchronized Statement trackStatement(Statement statement) {
      this.openStatements.add(statement);
      return statement;
   }

   public final void close() throws SQLException {
      synchronized (this) {
         for (int i = 0; i < this.openStatements.size(); i++) {
            try {
               ((Statement) this.openStatements.get(i)).close();
            } catch (SQLException e) {
               // A failing close is checked for a broken connection but does not stop the loop, so
               // every statement gets its close call.
               this.checkException(e);
            }
         }
         // Cleared once after the loop, so no statement stays tracked even if its close failed.
         this.openStatements.clear();
      }
      // A second close, or a close after eviction, finds CLOSED and does nothing more.
      if (this.delegate != CLOSED) {
         // The borrow has ended, so the pending leak warning is cancelled.
         this.leakTask.cancel();
         try {
            // Pending work is rolled back so the next borrower does not inherit it.
            if (this.isCommitStateDirty) {
               this.delegate.rollback();
            }
            this.delegate.clearWarnings();
         } catch (SQLException e) {
            // For an evicted handle, cleanup errors are dropped; otherwise the error is checked
            // and thrown.
            if (!this.poolHandle.evicted) {
               throw this.checkException(e);
            }
         } finally {
            // Runs whether or not cleanup failed. The wrapper becomes closed, and the handle is
            // either closed because it was evicted, possibly just now by checkException in the
            // catch, or goes back to the bag for reuse.
            this.delegate = CLOSED;
            if (this.poolHandle.evicted) {
               ConnectionPool.softEvictConnection(this.poolHandle.pool, this.poolHandle, "(connection was evicted)", true);
            } else {
               this.poolHandle.pool.state.add(this.poolHandle);
            }
         }
      }
   }

   public boolean isClosed() throws SQLException {
      return this.delegate == CLOSED;
   }

   public Statement createStatement() throws SQLException {
      // Every factory method tracks the real statement before wrapping it, so close can reach it.
      return JdbcWrappers.wrapStatement(this, this.trackStatement(this.delegate.createStatement()));
   }

   public Statement createStatement(int type, int concurrency) throws SQLException {
      return JdbcWrappers.wrapStatement(this, this.trackStatement(this.delegate.createStatement(type, concurrency)));
   }

   public Statement createStatement(int type, int concurrency, int holdability) throws SQLException {
      return JdbcWrappers.wrapStatement(this, this.trackStatement(this.delegate.createStatement(type, concurrency, holdability)));
   }

   public CallableStatement prepareCall(String sql) throws SQLException {
      return JdbcWrappers.wrapCallableStatement(this, (CallableStatement) this.trackStatement(this.delegate.prepareCall(sql)));
   }

   public CallableStatement prepareCall(String sql, int type, int concurrency) throws SQLException {
      return JdbcWrappers.wrapCallableStatement(this, (CallableStatement) this.trackStatement(this.delegate.prepareCall(sql, type, concurrency)));
   }

   public CallableStatement prepareCall(String sql, int type, int concurrency, int holdability) throws SQLException {
      return JdbcWrappers.wrapCallableStatement(this, (CallableStatement) this.trackStatement(this.delegate.prepareCall(sql, type, concurrency, holdability)));
   }

   public PreparedStatement prepareStatement(String sql) throws SQLException {
      return JdbcWrappers.wrapPreparedStatement(this, (PreparedStatement) this.trackStatement(this.delegate.prepareStatement(sql)));
   }

   public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
      return JdbcWrappers.wrapPreparedStatement(this, (PreparedStatement) this.trackStatement(this.delegate.prepareStatement(sql, autoGeneratedKeys)));
   }

   public PreparedStatement prepareStatement(String sql, int type, int concurrency) throws SQLException {
      return JdbcWrappers.wrapPreparedStatement(this, (PreparedStatement) this.trackStatement(this.delegate.prepareStatement(sql, type, concurrency)));
   }

   public PreparedStatement prepareStatement(String sql, int type, int concurrency, int holdability) throws SQLException {
      return JdbcWrappers.wrapPreparedStatement(this, (PreparedStatement) this.trackStatement(this.delegate.prepareStatement(sql, type, concurrency, holdability)));
   }

   public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
      return JdbcWrappers.wrapPreparedStatement(this, (PreparedStatement) this.trackStatement(this.delegate.prepareStatement(sql, columnIndexes)));
   }

   public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
      return JdbcWrappers.wrapPreparedStatement(this, (PreparedStatement) this.trackStatement(this.delegate.prepareStatement(sql, columnNames)));
   }

   public DatabaseMetaData getMetaData() throws SQLException {
      // Metadata use is treated as possible work, so close rolls back in manual-commit mode.
      this.markCommitStateDirty();
      return JdbcWrappers.wrapDatabaseMetaData(this, this.delegate.getMetaData());
   }

   public void commit() throws SQLException {
      this.delegate.commit();
      // Committed or rolled-back work leaves nothing for close to undo.
      this.isCommitStateDirty = false;
   }

   public void rollback() throws SQLException {
      this.delegate.rollback();
      this.isCommitStateDirty = false;
   }

   public void rollback(Savepoint savepoint) throws SQLException {
      this.delegate.rollback(savepoint);
      this.isCommitStateDirty = false;
   }

   public void setAutoCommit(boolean autoCommit) throws SQLException {
      this.delegate.setAutoCommit(autoCommit);
      // Kept in step so markCommitStateDirty knows the current mode.
      this.isAutoCommit = autoCommit;
   }

   public void setReadOnly(boolean readOnly) throws SQLException {
      this.delegate.setReadOnly(readOnly);
      // Changing read-only mode clears the dirty flag, so close skips the rollback.
      this.isCommitStateDirty = false;
   }

   public void setTransactionIsolation(int level) throws SQLException {
      this.delegate.setTransactionIsolation(level);
   }

   public void setCatalog(String catalog) throws SQLException {
      this.delegate.setCatalog(catalog);
   }

   public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
      this.delegate.setNetworkTimeout(executor, milliseconds);
   }

   public void setSchema(String schema) throws SQLException {
      this.delegate.setSchema(schema);
   }

   public final boolean isWrapperFor(Class<?> iface) throws SQLException {
      // The delegate itself is tested before it is asked, so the real connection class also
      // counts.
      return iface.isInstance(this.delegate) || this.delegate.isWrapperFor(iface);
   }

   public final <T> T unwrap(Class<T> iface) throws SQLException {
      // Returns the delegate when it matches; otherwise the delegate's own unwrap decides.
      return iface.isInstance(this.delegate) ? iface.cast(this.delegate) : this.delegate.unwrap(iface);
   }
}
