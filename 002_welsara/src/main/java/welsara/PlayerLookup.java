package welsara;

import java.sql.SQLException;

import welsara.api.PlayerProvider;

// The plugin's PlayerProvider: the UUID of a player given by name, from the online players first,
// then from the stored player rows; a name found in neither stays as it is.
final class PlayerLookup extends PlayerProvider {
   private final PluginHost host;

   PlayerLookup(PluginHost host) {
      this.host = host;
   }

   @Override
   public String provide(String name) {
      for (CommandSender2 player : this.host.getOnlinePlayers()) {
         if (name.equalsIgnoreCase(player.getName())) {
            return player.getUuid();
         }
      }
      try (Database2 session = ((SqlDatabase) this.host.getProvider(SqlDatabase.class)).openSession(false)) {
         TargetInfo info = session.lookup(name);
         return info == null ? name : info.getUuid();
      } catch (SQLException e) {
         throw new IllegalStateException(e);
      }
   }
}
