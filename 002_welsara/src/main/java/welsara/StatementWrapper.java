/*
 * A PreparedStatement wrapper whose close also closes an owning Closeable.
 */
package welsara;

import java.io.Closeable;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

// Closing the statement also closes the session it was prepared on.
final class StatementWrapper extends ForwardingPreparedStatement {
   private final Closeable owner;

   StatementWrapper(@NotNull PreparedStatement delegate, @NotNull Closeable owner) {
      super(delegate);
      this.owner = owner;
   }

   @Override
   public void close() throws SQLException {
      try {
         super.close();
      } finally {
         try {
            this.owner.close();
         } catch (IOException e) {
            // IOException from the owner is wrapped, since close may only throw SQLException.
            throw new SQLException(e);
         }
      }
   }
}
