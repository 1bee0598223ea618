/*
 * Copies records from a source query into importPunishment: each row of the first query supplies a
 * key for a second, per-row query, and values from both result sets are passed on together. All
 * queries run on the caller's Connection. Every statement and result set is closed through
 * closeFinally, which closes the resource and keeps any error already thrown as the primary one.
 * Any exception, including one from importPunishment, ends the whole run once the open resources
 * are closed.
 */
package welsara;
import kotlin.jdk7.AutoCloseableKt;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class ExpiredRecordLoader extends AbstractUuidTask {
   /**
    * Strings used by index: SQL text for prepareStatement, column labels read from the result
    * sets, and the value passed to the superclass constructor. They are filled once in the static
    * block.
    */
   private static final String[] strings;

   public ExpiredRecordLoader(@NotNull PluginHost plugin) {
      super(plugin, strings[9]);
   }

   @Override
   public void process(@NotNull String table, @NotNull Connection connection, @NotNull DatabaseSession connector, boolean uuidColumn) throws IOException, SQLException {
      {
         PreparedStatement stmt = connection.prepareStatement(strings[0]);
         AutoCloseable stmtResource = (AutoCloseable)stmt;
         Throwable stmtError = (Throwable)null;

         try {
            // execute() returns false when the statement yielded an update count instead of a
            // result set. Then there are no rows to walk, and the method returns while the finally
            // block still closes stmt.
            if (!stmt.execute()) {
               return;
            }

            ResultSet rows = stmt.getResultSet();
            AutoCloseable rowsResource = (AutoCloseable)rows;
            Throwable rowsError = (Throwable)null;

            try {
               while(rows.next()) {
                  // A fresh lookup statement is prepared for each outer row and closed before the
                  // next row, so at most one lookup statement is open at a time.
                  PreparedStatement ex = connection.prepareStatement(strings[2]);
                  AutoCloseable exResource = (AutoCloseable)ex;
                  Throwable exError = (Throwable)null;

                  try {
                     ex.setInt(1, rows.getInt(strings[3]));
                     ex.execute();
                     ResultSet resultSet = ex.getResultSet();
                     // getResultSet may return null after execute, and only the first lookup row
                     // is used. Outer rows with no match are skipped silently. Both timestamps
                     // reach importPunishment as epoch milliseconds through getTime.
                     if (resultSet != null && resultSet.next()) {
                        importPunishment(this, connector, resultSet.getString(strings[5]), rows.getString(strings[6]), this.getMessages().readTimestamp(rows, strings[7]).getTime(), this.getMessages().readTimestamp(rows, strings[8]).getTime(), null, null, null, null, null, 960, null);
                     }
                  } catch (Throwable thrown) {
                     exError = thrown;
                     throw thrown;
                  } finally {
                     AutoCloseableKt.closeFinally(exResource, exError);
                  }
               }
            } catch (Throwable thrown) {
               rowsError = thrown;
               throw thrown;
            } finally {
               AutoCloseableKt.closeFinally(rowsResource, rowsError);
            }
         } catch (Throwable thrown) {
            stmtError = thrown;
            throw thrown;
         } finally {
            AutoCloseableKt.closeFinally(stmtResource, stmtError);
         }

      }
   }

   static {
      // Entries are stored in index order, so inserting one here shifts every strings[n] lookup
      // above it.
      String[] values = new String[]{StringDecoder.decode("", -360295177), StringDecoder.decode("", 940563515),
              StringDecoder.decode("", 1026461510), StringDecoder.decode("", -1626564880),
              StringDecoder.decode("", -1481259851), StringDecoder.decode("", -63900813),
              StringDecoder.decode("", 2048201245),
              StringDecoder.decode("", -1297974027),
              StringDecoder.decode("", 1871545425),
              StringDecoder.decode("", -1842197887)};
      strings = values;
   }
}
