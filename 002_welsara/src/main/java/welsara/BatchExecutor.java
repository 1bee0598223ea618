/*
 * Runs a list of SQL statements on one Statement taken from the session, then closes it. In the
 * default mode each entry is read as text and queued with addBatch, so the whole list goes in one
 * executeBatch call. With batch set, each entry is unwrapped from EncryptedString and run alone,
 * and any SQLException is logged so the loop goes on. Callers fill the list through getStatements
 * before calling execute, and the list is not cleared afterwards.
 */
package welsara;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.Unit;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class BatchExecutor {

   /**
    * Starts as ColumnType.BAN and changes only through setState; execute does not read it.
    */
   private ColumnType state;
   private final DatabaseSession connection;
   private final boolean batch;
   private final ArrayList statements;
   private final PluginHost host;
  
   private static String[] strings;
   
	public final void execute() throws SQLException {

    AutoCloseable closeable = (AutoCloseable)this.connection.getStatement();
    
    // Stays null unless the body throws; closeFinally uses it to close the statement without
    // hiding that first error.
    Throwable cause = (Throwable)null;

    try {
       Statement statement = (Statement)closeable;
       if(!this.batch) {
          Iterator iterator = this.statements.iterator();

          while(iterator.hasNext()) {
             // In this mode every element must be a CharSequence, or the cast fails before
             // anything is sent.
             String sql = ((CharSequence)iterator.next()).toString();
             statement.addBatch(sql);
          }

          boolean hasStatements = !((Collection)this.statements).isEmpty();
          // With an empty list executeBatch is skipped, so no database call is made.
          if(hasStatements) {
             statement.executeBatch();
          }
       } else {
          // Runs each statement on its own so one failure does not stop the rest
          ConfigManager config = (ConfigManager)this.host.getProvider(ConfigManager.class);
          Iterator iterator = this.statements.iterator();

          while(iterator.hasNext()) {
             // Here elements must be EncryptedString, unlike the plain text entries of the other
             // mode.
             EncryptedString value = (EncryptedString)iterator.next();
             String sql = value.getValue();

             try {
                EncryptedString boxed = EncryptedString.of(sql);
                statement.execute(boxed.toString());
             } catch (SQLException e) {
                ConfigManager.logError$default(config, e, 0, 2, (Object)null);
             }
          }
       }

      Unit unit = Unit.INSTANCE;
    } catch (Throwable e) {
       cause = e;
       throw e;
    } finally {
       AutoCloseableKt.closeFinally(closeable, cause);
    }

 }

   public final ColumnType getState() {
      return this.state;
   }

   public final DatabaseSession getConnection() {
      return this.connection;
   }

   public final boolean isBatch() {
      return this.batch;
   }

   public final void setState(@NotNull ColumnType state) {
      this.state = state;
   }

   /**
    * Returns the list itself, not a copy, so entries added through it are exactly what execute
    * runs.
    */
   public final ArrayList getStatements() {
      return this.statements;
   }

   
   public BatchExecutor(@NotNull PluginHost host, @NotNull DatabaseSession connection, boolean batch) {
      this.host = host;
      this.connection = connection;
      this.batch = batch;
      this.state = ColumnType.BAN;
      this.statements = new ArrayList();
   }

   static {
      initStrings();
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", 938280519), StringCipher.decrypt("", 626719439)};
   }
}
