/*
 * Online players are checked first, ignoring case, so the online spelling wins. Only when none
 * matches is a session opened; it is closed by try-with-resources.
 */
package welsara;

import java.sql.SQLException;

import welsara.api.PlayerProvider;

// The plugin's PlayerProvider: the name of a player given by name, as the online player or else the
// stored player row has it; a name found in neither stays as it is.
final class PlayerLookup extends PlayerProvider {
   private final PluginHost host;

   PlayerLookup(PluginHost host) {
      this.host = host;
   }

   @Override
   public String provide(String name) {
      for (CommandSender2 player : this.host.getOnlinePlayers()) {
         if (name.equalsIgnoreCase(player.getName())) {
            return player.getName();
         }
      }
      try (DatabaseSession session = ((SqlDatabase) this.host.getProvider(SqlDatabase.class)).openSession(false)) {
         TargetInfo info = session.lookup(name);
         // A missing row or a row without a name falls back to the name given.
         return info == null || info.getName() == null ? name : info.getName();
      } catch (SQLException e) {
         // A database failure becomes an unchecked IllegalStateException that wraps the
         // SQLException.
         throw new IllegalStateException(e);
      }
   }
}
