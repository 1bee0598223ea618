/*
 * Thin execution layer over Query statements. Reads go straight to JDBC, failures from update and
 * execute calls are rethrown through DatabaseSession.rethrow, and batches run as given.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLTransientException;
import java.sql.Statement;

import org.jetbrains.annotations.NotNull;

class QueryRunner {
   QueryRunner(@NotNull PluginHost plugin) {
   }

   public ResultSet executeQuery(@NotNull Query query) throws SQLException {
      return query.getStatement().executeQuery();
   }

   // A transient failure (timeout, lost connection) is tried once more.
   public ResultSet executeQueryRetry(@NotNull Query query) throws SQLException {
      try {
         return this.executeQuery(query);
      } catch (SQLTransientException e) {
         // The retry reuses the same statement with the same bound parameters. A second transient
         // failure propagates to the caller.
         return this.executeQuery(query);
      }
   }

   /**
    * Returns the driver's update count for the statement.
    */
   public int count(@NotNull Query query) {
      try {
         return query.getStatement().executeUpdate();
      } catch (SQLException e) {
         throw DatabaseSession.rethrow(e);
      }
   }

   public void submit(@NotNull Query query) {
      try {
         query.getStatement().execute();
      } catch (SQLException e) {
         throw DatabaseSession.rethrow(e);
      }
   }

   public int[] execute(@NotNull Statement statement) throws SQLException {
      return statement.executeBatch();
   }

   /**
    * Returns the host text exactly as given, with no lookup.
    */
   public String resolve(@NotNull String host) {
      return host;
   }
}
