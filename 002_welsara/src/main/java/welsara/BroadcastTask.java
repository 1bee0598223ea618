/*
 * run resolves a layout for the punishment through PunishmentManager.getMessage on the current
 * connection, falling back to the given message when there is none. It then fills in the
 * punishment and target placeholders and broadcasts the text through the manager. The sender shown
 * is the actor, or else the sender in the local store of BaseTask.defaultHandler; automated
 * punishments pass no sender.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Announces an issued punishment: to everyone, or only to the holders of the permission when it is silent, and to the other servers.
final class BroadcastTask implements Runnable {
   private final Punishment punishment;
   private final boolean automated;
   private final CommandSender2 target;
   private final CommandSender2 actor;
   private final CharSequence message;
   private final PluginHost host;
   private final String permission;
   private final boolean network;
   private final boolean force;
   private final int index;

   BroadcastTask(@NotNull Punishment punishment, boolean automated, @NotNull CommandSender2 target, @Nullable CommandSender2 actor, @NotNull CharSequence message,
                 @NotNull PluginHost host, @Nullable String permission, boolean network, boolean force, int index) {
      this.punishment = punishment;
      this.automated = automated;
      this.target = target;
      this.actor = actor;
      this.message = message;
      this.host = host;
      this.permission = permission;
      this.network = network;
      this.force = force;
      this.index = index;
   }

   // Bits 6, 7 and 8 select the defaults: the staff-notice permission, sending to the other servers, no forced announcement.
   BroadcastTask(Punishment punishment, boolean automated, CommandSender2 target, CommandSender2 actor, CharSequence message, PluginHost host,
                 String permission, boolean network, boolean force, int index, int mask, DefaultConstructorMarker marker) {
      // Example: mask 192 with permission null, network false and force true gives PLAYER's
      // permission, network true and force still true; adding bit 256 would force it to false.
      this(punishment, automated, target, actor, message, host, (mask & 64) != 0 ? SyncMessageType.PLAYER.getPermission() : permission,
            (mask & 128) != 0 || network, (mask & 256) == 0 && force, index);
   }

   @Override
   public void run() {
      PunishmentManager manager = (PunishmentManager) this.host.getProvider(PunishmentManager.class);
      SqlDatabase database = (SqlDatabase) this.host.getProvider(SqlDatabase.class);
      DatabaseSession connection = database.getCurrentConnection();
      CharSequence layout = manager.getMessage(this.punishment, connection, this.index, -1);
      CharSequence text = PlaceholdersKt.replaceTarget(PlaceholdersKt.replaceWithTarget(layout == null ? this.message : layout, this.punishment), this.target);
      CommandSender2 staff = this.actor != null ? this.actor : (CommandSender2) BaseTask.defaultHandler.getLocalStore().get();
      // Silent only if the punishment is silent and not forced; a broadcast that is not silent
      // passes no permission.
      boolean silent = this.punishment.isSilent() && !this.force;
      manager.broadcastMessage(this.automated ? null : staff, text, silent ? this.permission : null, silent);
      // Sent to the other servers only when network is set and the database reports ready; mask 4
      // lets the 0L argument take its default.
      if (this.network && database.isReady()) {
         DatabaseSession.send$default(connection, SyncMessageType.PLAYER, text, 0L, 4, null);
      }
   }
}
