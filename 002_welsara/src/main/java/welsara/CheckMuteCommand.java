/*
 * Reports the active mute for one argument, following the same path as the ban check but with
 * PunishmentType2.MUTE and Messages.noPunishment. An argument in Validation.idFormat is tried as a
 * punishment id first. Without a hit there, it is resolved to a TargetInfo and searched by uuid
 * and ip. Replies go out through defaultHandler.fail, and each reply is followed by a
 * WelsaRaException.
 */
package welsara;
import kotlin.io.CloseableKt;
import kotlin.collections.ArraysKt;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class CheckMuteCommand extends AbstractCommand {
   private static final String[] names;

   public CheckMuteCommand(@NotNull PluginHost plugin) {
      // names[0] is the command name. The static block sets it before any instance exists.
      super(names[0], plugin);
   }

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      try {
         String targetName = CommandHelper.resolvePlayerName(this, (String)ArraysKt.first(args));
         String reason = CommandHelper.getPermissionValue$default(this, sender, args, null, 4, null);
         SqlDatabase database = this.getDatabase();

         try {
            DatabaseSession session = database.openSession(false);
            // The session is bound to the connection holder for the duration and unbound in the
            // outer finally.
            database.getConnectionHolder().set(session);
            Closeable sessionResource = (Closeable)session;
            Throwable sessionError = (Throwable)null;

            try {
               DatabaseSession conn = (DatabaseSession)sessionResource;
               Punishment ban;
               if (Validation.idFormat.matches(targetName)) {
                  ban = conn.findById(CommandHelper.parseId(this, targetName), PunishmentType2.MUTE, reason);
                  // An id that matches the format but finds no mute falls through to the name
                  // lookup.
                  if (ban != null) {
                     String holderName = ban.getUuid();
                     // The ip is used when there is no uuid. If neither is present, the
                     // noPunishment reply is sent without any target placeholders.
                     if (holderName == null) {
                        holderName = ban.getIp();
                     }

                     if (holderName == null) {
                        BaseTask.defaultHandler.fail((Object)Messages.noPunishment);
                        throw new WelsaRaException();
                     }

                     String senderName = holderName;
                     // The holder's uuid or ip is resolved back to a TargetInfo so the reply can
                     // show the target's details.
                     TargetInfo result = CommandHelper.lookupPunishment(this, senderName, false, 2, null);
                     MessageBroadcaster handler = BaseTask.defaultHandler;
                     CharSequence message = (CharSequence)Messages.punishmentInfo;
                     message = PlaceholdersKt.replaceWithRule(PlaceholdersKt.replaceWithTarget(message, ban), result);
                     handler.fail((Object)message);
                     throw new WelsaRaException();
                  }
               }

               TargetInfo target = CommandHelper.lookupPunishment(this, targetName, false, 2, null);
               // The second lookup uses whichever of uuid and ip the TargetInfo carries.
               ban = DatabaseSession.findPunishment$default(conn, target.getUuid(), target.getIp(), PunishmentType2.MUTE, reason, false, false, 48, null);
               if (ban == null) {
                  BaseTask.defaultHandler.fail((Object)PlaceholdersKt.replaceWithRule((CharSequence)Messages.noPunishment, target));
                  throw new WelsaRaException();
               }

               BaseTask.defaultHandler.fail((Object)PlaceholdersKt.replaceWithRule(PlaceholdersKt.replaceWithTarget((CharSequence)Messages.punishmentInfo, ban), target));
               throw new WelsaRaException();
            } catch (Throwable thrown) {
               // Keeping the throwable lets closeFinally close the session while preserving the
               // reply exception or a real failure.
               sessionError = thrown;
               throw thrown;
            } finally {
               CloseableKt.closeFinally(sessionResource, sessionError);
            }
         } catch (SQLException databaseError) {
            // Connection failures end the command quietly. Other SQL errors propagate.
            if (!database.isConnectionError((Throwable)databaseError)) {
               throw (Throwable)databaseError;
            }
         } finally {
            database.getConnectionHolder().remove();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }

   }

   /**
    * Lets checked exceptions escape a method that declares none.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }

   static {
      String[] values = new String[]{StringDecoder.decode("", -767886185)};
      names = values;
   }
}
