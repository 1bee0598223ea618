/*
 * Passes the plugin and connection to DatabaseSession unchanged and answers both isUnavailable and
 * isLocked with true in every case.
 */
package welsara;

import java.sql.Connection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The session handed out while the database is not ready: it reports itself unavailable and locked.
final class FallbackDatabase extends DatabaseSession {
   FallbackDatabase(@NotNull PluginHost plugin, @Nullable Connection connection) {
      super(plugin, connection);
   }

   @Override
   public boolean isUnavailable() {
      return true;
   }

   @Override
   public boolean isLocked() {
      return true;
   }
}
