/*
 * Reports the active punishment of type PunishmentType2.DEFAULT for one argument. If the argument
 * matches Validation.idFormat, it is tried first as a punishment id. A miss falls through to a
 * lookup by the target's uuid and ip. Every reply, whether found or not, is sent through
 * defaultHandler.fail and followed by a WelsaRaException. A database session wraps the whole
 * lookup.
 */
package welsara;
import kotlin.io.CloseableKt;
import kotlin.collections.ArraysKt;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class CheckBanCommand extends AbstractCommand {
   private static String[] strings;

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      try {
         // Only the first argument names the target. All of args, together with the sender, goes
         // to getPermissionValue$default, and the result is passed to both lookups.
         String argument = CommandHelper.resolvePlayerName(this, (String)ArraysKt.first(args));
         String reason = CommandHelper.getPermissionValue$default(this, sender, args, null, 4, null);
         SqlDatabase database = this.getDatabase();
         boolean readOnly = false;

         try {
            DatabaseSession session = database.openSession(readOnly);
            // The session stays on the connection holder for the rest of this block. The outer
            // finally removes it, even when the block throws.
            database.getConnectionHolder().set(session);
            Closeable closeable = (Closeable)session;
            Throwable failure = null;

            try {
               DatabaseSession db = (DatabaseSession)closeable;
               if(Validation.idFormat.matches(argument)) {
                  Punishment transaction = db.findById(CommandHelper.parseId(this, argument), PunishmentType2.DEFAULT, reason);
                  // A matching id with no punishment is not an error; control falls through to the
                  // uuid/ip lookup below.
                  if(transaction != null) {
                     String bannedName = transaction.getUuid();
                     // The holder is identified by uuid when present, otherwise by ip. When both
                     // are null there is nobody to describe.
                     if(bannedName == null) {
                        bannedName = transaction.getIp();
                     }

                     if(bannedName == null) {
                        BaseTask.defaultHandler.fail((Object)Messages.noPunishmentFound);
                        throw new WelsaRaException();
                     }

                     TargetInfo targetInfo = CommandHelper.lookupPunishment(this, bannedName, false, 2, null);
                     // The info text first gets the punishment's placeholders and then the
                     // target's.
                     CharSequence message = PlaceholdersKt.replaceWithRule(PlaceholdersKt.replaceWithTarget((CharSequence)Messages.punishmentInfo, transaction), targetInfo);
                     BaseTask.defaultHandler.fail((Object)message);
                     throw new WelsaRaException();
                  }
               }

               TargetInfo targetInfo = CommandHelper.lookupPunishment(this, argument, false, 2, null);
               Punishment transaction = DatabaseSession.findPunishment$default(db, targetInfo.getUuid(), targetInfo.getIp(), PunishmentType2.DEFAULT, reason, false, false, 48, null);
               if(transaction == null) {
                  BaseTask.defaultHandler.fail((Object)PlaceholdersKt.replaceWithRule((CharSequence)Messages.noPunishmentFound, targetInfo));
                  throw new WelsaRaException();
               }

               CharSequence message = PlaceholdersKt.replaceWithRule(PlaceholdersKt.replaceWithTarget((CharSequence)Messages.punishmentInfo, transaction), targetInfo);
               BaseTask.defaultHandler.fail((Object)message);
               throw new WelsaRaException();
            } catch (Throwable t) {
               failure = t;
               throw t;
            } finally {
               CloseableKt.closeFinally(closeable, failure);
            }
         } catch (SQLException e) {
            // Connection errors are swallowed and the command ends silently. Any other
            // SQLException is rethrown.
            if(!database.isConnectionError((Throwable)e)) {
               throw (Throwable)e;
            }
         } finally {
            database.getConnectionHolder().remove();
         }
      } catch (Throwable undeclared) {
         // Rethrows any throwable, checked ones included, without a throws clause.
         throw sneakyThrow(undeclared);
      }
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", 560133442)};
   }

   public CheckBanCommand(@NotNull PluginHost container) {
      // The command's name comes from strings[0], which the static block fills at class load,
      // before any constructor runs.
      super(strings[0], container);
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      initStrings();
   }
}
