/*
 * Database-session callback that looks up a BAN-type punishment for the given type and reason and
 * passes it to ActionHandler.applyPunishment, falling back to a lookup by the target player's name
 * when nothing was applied. The shared BooleanWrapper flag tells the caller whether a punishment
 * was applied, and the same wrapper stops the name lookup once it is set. Debug output at level 4
 * reports what the first lookup found.
 */
package welsara;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.sql.SQLException;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

final class PunishmentAction extends Lambda implements SqlCallable {
   protected final Player player;
   protected final String target;
   protected final SqlDatabase settings;
   protected final String reason;
   protected final PunishmentManager notifier;
   protected final String type;
   protected final ConfigManager config;
   protected final BooleanWrapper flag;
   protected final ActionHandler manager;
   private static String[] messages;

   public final void apply(@NotNull DatabaseSession con) throws SQLException {
      // The sender is the plugin's user view of the player; it is null-checked only where it is
      // passed on.
      CommandSender2 sender = con.getPlugin().toUser(this.player);
      Punishment old = DatabaseSession.findPunishment$default(con, this.type, this.reason, PunishmentType2.BAN, (String)null, false, false, 56, (Object)null);
      if (this.config.isLevelEnabled((byte)4)) {
         this.config.log((Object)(messages[0] + old + messages[1] + (old != null) + ')'));
      }

      // When confirmPunishment returns true the method returns at once, leaving the flag unchanged
      // and skipping the name lookup.
      if (old != null) {
         if (this.notifier.confirmPunishment(con, old, this.target)) {
            return;
         }

         ActionHandler manager = this.manager;
         Intrinsics.checkNotNullExpressionValue(sender, messages[2]);
         ActionHandler.applyPunishment(manager, sender, this.type, this.target, this.reason, old, this.notifier, this.config, con);
         this.flag.flag = true;
      }

      // Also skipped when the caller set the flag before this run.
      if (!this.flag.flag) {
         // The second lookup goes by target name, with settings.describe() and BAN; a hit is
         // applied the same way and sets the flag.
         Punishment punishment = this.notifier.findByPlayerName(con, this.target, this.type, this.settings.describe(), PunishmentType2.BAN);
         if (punishment != null) {
            ActionHandler manager = this.manager;
            Intrinsics.checkNotNullExpressionValue(sender, messages[3]);
            ActionHandler.applyPunishment(manager, sender, this.type, this.target, this.reason, punishment, this.notifier, this.config, con);
            this.flag.flag = true;
         }
      }

   }

   @Override
   public Object apply(Object p1) throws SQLException {
      this.apply((DatabaseSession)p1);
      return Unit.INSTANCE;
   }

   private static final void initMessages() {
      String[] decoded = new String[]{StringDecoder.decode("", 1309709122), StringDecoder.decode("", -1916670539), StringDecoder.decode("", 504024513), StringDecoder.decode("", 1489824202)};
      messages = decoded;
   }

   static {
      initMessages();
   }

   PunishmentAction(ActionHandler manager, Player player, String type, String reason, ConfigManager config, PunishmentManager notifier, String target, BooleanWrapper flag, SqlDatabase settings) {
      super(1);
      this.manager = manager;
      this.player = player;
      this.type = type;
      this.reason = reason;
      this.config = config;
      this.notifier = notifier;
      this.target = target;
      this.flag = flag;
      this.settings = settings;
   }
}
