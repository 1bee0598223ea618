/*
 * Runnable that looks up SqlDatabase, opens a non-forced session and stores the player record
 * through savePlayer.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Saves one player's name, uuid and address at once, on the calling thread.
final class SavePlayerTask implements Runnable {
   private final PluginHost plugin;
   private final String name;
   private final String uuid;
   private final String ip;

   SavePlayerTask(@NotNull PluginHost plugin, @Nullable String name, @NotNull String uuid, @Nullable String ip) {
      this.plugin = plugin;
      this.name = name;
      this.uuid = uuid;
      this.ip = ip;
   }

   @Override
   public void run() {
      SqlDatabase database = (SqlDatabase) this.plugin.getProvider(SqlDatabase.class);
      DatabaseSession session = database.openSession(false);
      try {
         // When the session reports itself unavailable, the save is skipped silently, but the
         // finally block still closes the session.
         if (!session.isUnavailable()) {
            DatabaseSession.savePlayer$default(session, this.name, this.uuid, this.ip, false, 8, null);
         }
      } catch (Exception e) {
         database.handleError(e);
      } finally {
         session.close();
      }
   }
}
