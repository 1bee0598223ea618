/*
 * Wraps a PreparedStatement together with its SQL text and binds parameters in order using a
 * running index.
 */
package welsara;

import java.io.Closeable;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class Query implements Closeable {
   private final PreparedStatement statement;
   private final String sql;
   /**
    * Position of the last bound parameter. JDBC positions start at 1, and the pre-increment gives
    * the first setObject position 1.
    */
   private int index;

   Query(@NotNull PreparedStatement statement, @Nullable String sql) {
      this.statement = statement;
      this.sql = sql;
   }

   /**
    * Binds the values after any already bound. A second call continues the numbering instead of
    * restarting it, e.g. bind(a, b) then bind(c) fills positions 1, 2 and 3.
    */
   public final Query bind(Object... values) throws SQLException {
      for (Object value : values) {
         this.addParameter(value);
      }
      return this;
   }

   public final void addParameter(@Nullable Object value) throws SQLException {
      this.statement.setObject(++this.index, value);
   }

   public final PreparedStatement getStatement() {
      return this.statement;
   }

   @Nullable
   public final String getSql() {
      return this.sql;
   }

   @Override
   public void close() throws IOException {
      try {
         this.statement.close();
      } catch (SQLException e) {
         // The SQLException is wrapped so that close fits Closeable's IOException signature.
         throw new IOException(e);
      }
   }
}
