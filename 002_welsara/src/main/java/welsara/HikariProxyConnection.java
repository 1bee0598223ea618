/*
 * Implements java.sql.Connection over a pooled connection by forwarding each call either to
 * ConnectionWrapper's own version or straight to the delegate field; statement creation, commit
 * and rollback and most setters take the first route, while getters, savepoint creation, object
 * factories and abort take the second. Every forwarded call that can fail catches SQLException,
 * passes it to checkException and throws what that returns, so the wrapper sees each failure
 * before the caller. The two setClientInfo methods skip this and let SQLClientInfoException
 * through untouched.
 */
package welsara;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.sql.Wrapper;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public final class HikariProxyConnection extends ConnectionWrapper implements Wrapper, AutoCloseable, Connection {
   /**
    * Read from delegate, so ConnectionWrapper is involved only on the failure path through
    * checkException.
    */
   public Properties getClientInfo() throws SQLException {
      try {
         return this.delegate.getClientInfo();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public void setClientInfo(Properties properties) throws SQLClientInfoException {
      this.delegate.setClientInfo((Properties)properties);
   }

   /**
    * Rolling back to a savepoint goes through super, although creating and releasing savepoints go
    * to delegate.
    */
   public void rollback(Savepoint savepoint) throws SQLException {
      try {
         super.rollback(savepoint);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * Every prepareStatement, prepareCall and createStatement overload goes through super, never
    * delegate, so ConnectionWrapper's version decides what object is returned.
    */
   public PreparedStatement prepareStatement(String s) throws SQLException {
      try {
         return super.prepareStatement(s);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public String getClientInfo(String s) throws SQLException {
      try {
         return this.delegate.getClientInfo(s);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * type and concurrency are the JDBC result-set type and concurrency constants, passed on
    * unchanged.
    */
   public PreparedStatement prepareStatement(String s, int type, int concurrency) throws SQLException {
      try {
         return super.prepareStatement(s, type, concurrency);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public PreparedStatement prepareStatement(String s, int type, int concurrency, int holdability) throws SQLException {
      try {
         return super.prepareStatement(s, type, concurrency, holdability);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public Statement createStatement(int type, int concurrency) throws SQLException {
      try {
         return super.createStatement(type, concurrency);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * A failed commit is passed to checkException before the caller sees it.
    */
   public void commit() throws SQLException {
      try {
         super.commit();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * SQLXML, LOB, array and struct objects are created on delegate without ConnectionWrapper
    * taking part.
    */
   public SQLXML createSQLXML() throws SQLException {
      try {
         return this.delegate.createSQLXML();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public void setCatalog(String s) throws SQLException {
      try {
         super.setCatalog(s);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public void setClientInfo(String s, String s1) throws SQLClientInfoException {
      this.delegate.setClientInfo(s, s1);
   }

   /**
    * An unnamed savepoint is created on delegate; the named overload does the same.
    */
   public Savepoint setSavepoint() throws SQLException {
      try {
         return this.delegate.setSavepoint();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public DatabaseMetaData getMetaData() throws SQLException {
      try {
         return super.getMetaData();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public PreparedStatement prepareStatement(String s, int[] columnIndexes) throws SQLException {
      try {
         return super.prepareStatement(s, columnIndexes);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public void releaseSavepoint(Savepoint savepoint) throws SQLException {
      try {
         this.delegate.releaseSavepoint(savepoint);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * Read from delegate, while setReadOnly goes through super.
    */
   public boolean isReadOnly() throws SQLException {
      try {
         return this.delegate.isReadOnly();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public void setSchema(String s) throws SQLException {
      try {
         super.setSchema(s);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * Translation is done by delegate alone; no statement is created.
    */
   public String nativeSQL(String s) throws SQLException {
      try {
         return this.delegate.nativeSQL(s);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public Statement createStatement() throws SQLException {
      try {
         return super.createStatement();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public Array createArrayOf(String s, Object[] objects) throws SQLException {
      try {
         return this.delegate.createArrayOf(s, objects);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * Set through super but read back by getAutoCommit from delegate.
    */
   public void setAutoCommit(boolean flag) throws SQLException {
      try {
         super.setAutoCommit(flag);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public Statement createStatement(int type, int concurrency, int holdability) throws SQLException {
      try {
         return super.createStatement(type, concurrency, holdability);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * Set through super; getTransactionIsolation reads delegate.
    */
   public void setTransactionIsolation(int i) throws SQLException {
      try {
         super.setTransactionIsolation(i);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public NClob createNClob() throws SQLException {
      try {
         return this.delegate.createNClob();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public SQLWarning getWarnings() throws SQLException {
      try {
         return this.delegate.getWarnings();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public int getHoldability() throws SQLException {
      try {
         return this.delegate.getHoldability();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public int getTransactionIsolation() throws SQLException {
      try {
         return this.delegate.getTransactionIsolation();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * The executor is handed to delegate unchanged; an SQLException from abort still goes through
    * checkException.
    */
   public void abort(Executor executor) throws SQLException {
      try {
         this.delegate.abort(executor);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public String getCatalog() throws SQLException {
      try {
         return this.delegate.getCatalog();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public Struct createStruct(String s, Object[] objects) throws SQLException {
      try {
         return this.delegate.createStruct(s, objects);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * All seven arguments go unchanged to ConnectionWrapper; being final with a protected
    * constructor, the class can be built only from this package.
    */
   protected HikariProxyConnection(
      PoolHandle poolHandle, Connection connection, FastList typedArrayList, ConnectionEntry connectionEntry, long l, boolean flag, boolean flag1
   ) {
      super(poolHandle, connection, typedArrayList, connectionEntry, l, flag, flag1);
   }

   public CallableStatement prepareCall(String s, int type, int concurrency) throws SQLException {
      try {
         return super.prepareCall(s, type, concurrency);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public boolean getAutoCommit() throws SQLException {
      try {
         return this.delegate.getAutoCommit();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * Validity is asked of delegate directly, with the timeout in seconds as JDBC defines it.
    */
   public boolean isValid(int i) throws SQLException {
      try {
         return this.delegate.isValid(i);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public Blob createBlob() throws SQLException {
      try {
         return this.delegate.createBlob();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public void rollback() throws SQLException {
      try {
         super.rollback();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public Clob createClob() throws SQLException {
      try {
         return this.delegate.createClob();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * Set directly on delegate, unlike setAutoCommit, setReadOnly and the other setters that go
    * through super.
    */
   public void setHoldability(int i) throws SQLException {
      try {
         this.delegate.setHoldability(i);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public PreparedStatement prepareStatement(String s, String[] strings) throws SQLException {
      try {
         return super.prepareStatement(s, strings);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public boolean isClosed() throws SQLException {
      try {
         return super.isClosed();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public CallableStatement prepareCall(String s) throws SQLException {
      try {
         return super.prepareCall(s);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public void clearWarnings() throws SQLException {
      try {
         this.delegate.clearWarnings();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * Set through super; getNetworkTimeout reads delegate.
    */
   public void setNetworkTimeout(Executor executor, int i) throws SQLException {
      try {
         super.setNetworkTimeout(executor, i);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public Map getTypeMap() throws SQLException {
      try {
         return this.delegate.getTypeMap();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * The map is passed to delegate as is.
    */
   public void setTypeMap(Map map) throws SQLException {
      try {
         this.delegate.setTypeMap(map);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public int getNetworkTimeout() throws SQLException {
      try {
         return this.delegate.getNetworkTimeout();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public void setReadOnly(boolean flag) throws SQLException {
      try {
         super.setReadOnly(flag);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public Savepoint setSavepoint(String s) throws SQLException {
      try {
         return this.delegate.setSavepoint(s);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public String getSchema() throws SQLException {
      try {
         return this.delegate.getSchema();
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   public PreparedStatement prepareStatement(String s, int i) throws SQLException {
      try {
         return super.prepareStatement(s, i);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }

   /**
    * Last of the prepareCall overloads; like the others, its SQLException goes through
    * checkException.
    */
   public CallableStatement prepareCall(String s, int type, int concurrency, int holdability) throws SQLException {
      try {
         return super.prepareCall(s, type, concurrency, holdability);
      } catch (SQLException e) {
         throw this.checkException(e);
      }
   }
}
