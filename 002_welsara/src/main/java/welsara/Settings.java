/*
 * Holds a global volatile mute flag and a chat MessageHandler, and looks up a player's mute
 * through a forced session.
 */
package welsara;

import java.io.Closeable;
import java.sql.SQLException;

import kotlin.io.CloseableKt;

final class Settings extends AbstractDatabase {
   private volatile boolean muted;
   private MessageHandler chatHandler;

   public Settings(PluginHost plugin) {
      super(plugin);
   }

   @Override
   public void initialize() {
      // getChatHandler returns null until initialize has run.
      this.chatHandler = new MessageHandler(this.plugin);
   }

   public boolean isMuted() {
      return this.muted;
   }

   public void setMuted(boolean muted) {
      this.muted = muted;
   }

   public boolean isChatMuted(CommandSender2 sender) {
      // The sender is not consulted; every sender gets the same global flag.
      return this.muted;
   }

   public MessageHandler getChatHandler() {
      return this.chatHandler;
   }

   // A failed lookup goes to the storage's handleError and finds no mute, so the chat checks go on.
   public Punishment findMute(String uuid, String ip, String scope) {
      SqlDatabase database = (SqlDatabase) this.plugin.getProvider(SqlDatabase.class);
      // Also asked on the primary thread (Bukkit's command preprocessing), where only a forced session opens
      Closeable closeable = database.openSession(true);
      Throwable failure = null;
      try {
         return ((DatabaseSession) closeable).findPunishment(uuid, ip, PunishmentType2.MUTE, scope, false, false);
      } catch (Throwable thrown) {
         // Only an SQLException is turned into a null result. Any other throwable propagates after
         // the session has been closed.
         if (thrown instanceof SQLException) {
            database.handleError(thrown);
            return null;
         }
         failure = thrown;
         throw thrown;
      } finally {
         CloseableKt.closeFinally(closeable, failure);
      }
   }
}
