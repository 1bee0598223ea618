/*
 * Puts every QueryRunner database call under one lock, so calls from different threads run one
 * after another. It also turns a host setting into an absolute file path.
 */
package welsara;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.jetbrains.annotations.NotNull;

// A file database takes one writer at a time, so every call holds the same lock.
final class LocalQueryRunner extends QueryRunner {
   private final Object lock = new Object();

   LocalQueryRunner(@NotNull PluginHost plugin) {
      super(plugin);
   }

   @Override
   public ResultSet executeQuery(@NotNull Query query) throws SQLException {
      synchronized (this.lock) {
         // The result set is returned once the lock is released, so the caller reads its rows
         // outside the lock.
         return super.executeQuery(query);
      }
   }

   @Override
   public int count(@NotNull Query query) {
      synchronized (this.lock) {
         return super.count(query);
      }
   }

   @Override
   public void submit(@NotNull Query query) {
      synchronized (this.lock) {
         super.submit(query);
      }
   }

   @Override
   public int[] execute(@NotNull Statement statement) throws SQLException {
      synchronized (this.lock) {
         return super.execute(statement);
      }
   }

   @Override
   public String resolve(@NotNull String host) {
      // A relative host is resolved against the process's working directory. For example,
      // "data.db" becomes that directory plus "data.db".
      return new File(host).getAbsolutePath();
   }
}
