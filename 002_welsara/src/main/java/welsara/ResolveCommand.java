/*
 * Resolves a player to a UUID and reports the result. If the feature is disabled, it stops at
 * once. The UUID comes from an online player with that name, from the name itself when it matches
 * the UUID pattern, or from a database record. The scheduler then resolves the UUID, two special
 * results get their own messages, and any other result is formatted into nameFormat. Every path
 * ends by throwing: the output is passed to the handler's fail and then a WelsaRaException is
 * raised. All throwables leave unchecked through sneakyThrow.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class ResolveCommand extends AbstractCommand {
   private static String[] strings3;

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      try {
         if (!((BaseTask) this).getScheduler().getConfig().isResolveEnabled()) {
            BaseTask.defaultHandler.fail((Object) (CharSequence) Messages.disabledNotice);
            throw new WelsaRaException();
         }

         String name = CommandHelper.resolvePlayerName(this, (String) ArraysKt.first(args));
         // An online player takes priority, and its name replaces the typed one, so the reply uses
         // the player's current name.
         CommandSender2 online = CommandHelper.findOnlinePlayer((BaseTask) this, name);
         String uuid = null;
         if (online != null) {
            name = online.getName();
            uuid = online.getUuid();
         } else {
            // Input that matches the UUID pattern is used as the UUID directly, with no database
            // lookup.
            if (Validation.uuidPattern.matches(name)) {
               uuid = name;
            } else {
               SqlDatabase database = this.getDatabase();
               try {
                  DatabaseSession session = database.openSession(false);
                  database.getConnectionHolder().set(session);
                  Closeable closeable = (Closeable) session;
                  Throwable error = null;
                  try {
                     // A missing record makes the command throw the handler's executor value.
                     TargetInfo record = session.lookup(name);
                     if (record == null) {
                        throw (Throwable) BaseTask.defaultHandler.getExecutor();
                     }

                     String recordUuid = record.getUuid();
                     // A stored UUID containing '#' is rejected in the same way as a missing
                     // record.
                     if (recordUuid != null && StringsKt.contains((CharSequence) recordUuid, '#', false)) {
                        throw (Throwable) BaseTask.defaultHandler.getExecutor();
                     }

                     uuid = record.getUuid();
                     String recordName = record.getName();
                     // The record's name replaces the typed name; a null name throws
                     // NullPointerException here.
                     Intrinsics.checkNotNull(recordName);
                     name = recordName;
                  } catch (Throwable e) {
                     error = e;
                     throw e;
                  } finally {
                     CloseableKt.closeFinally(closeable, error);
                  }
               } catch (SQLException e) {
                  // A swallowed connection error leaves uuid null, so the check below still ends
                  // the command with the handler's executor value.
                  if (!database.isConnectionError((Throwable) e)) {
                     throw (Throwable) e;
                  }
               } finally {
                  // The holder is cleared whether the lookup succeeded, threw, or was skipped
                  // after a connection error.
                  database.getConnectionHolder().remove();
               }
            }
         }

         if (uuid == null) {
            throw (Throwable) BaseTask.defaultHandler.getExecutor();
         }

         // A null result would make the hashCode call below throw NullPointerException.
         String resolved = this.getScheduler().resolve(uuid);
         // The hash picks a case and equals confirms it, so a different string with the same hash
         // falls through to the general formatting below.
         switch (resolved.hashCode()) {
            case -1600911462:
               if (resolved.equals(strings3[1])) {
                  BaseTask.defaultHandler.fail((Object) Messages.unresolved);
                  throw new WelsaRaException();
               }
               break;
            case -1492991790:
               if (resolved.equals(strings3[0])) {
                  // For this result, nameFormat is not used; uuidFormat gets the player name at
                  // strings3[2].
                  BaseTask.defaultHandler.fail((Object) Messages.uuidFormat.replace(strings3[2], name));
                  throw new WelsaRaException();
               }
               break;
            default:
               break;
         }

         // nameFormat has the name at strings3[3], then strings3[4] is replaced with the resolved
         // value.
         CharSequence message = (CharSequence) StringUtilsKt.replaceAllPairs((CharSequence) Messages.nameFormat.replace(strings3[3], name), new CharSequence[]{(CharSequence) strings3[4], (CharSequence) resolved});
         BaseTask.defaultHandler.fail((Object) message);
         throw new WelsaRaException();
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static final void initStrings() {
      strings3 = new String[]{StringDecoder.decode("", -852335480), StringDecoder.decode("", 266943071), StringDecoder.decode("", -1560315399), StringDecoder.decode("", -901535615), StringDecoder.decode("", 735059139), StringDecoder.decode("", -1488811405)};
   }

   static {
      initStrings();
   }

   public ResolveCommand(@NotNull PluginHost pluginHost) {
      // The command's name comes from strings3[5], which is filled during class initialization
      // before any instance exists.
      super(strings3[5], pluginHost);
   }

   /**
    * Returns an entry of strings3; an index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
    */
   static String result(int index) {
      return strings3[index];
   }

   /**
    * The erased cast rethrows the original throwable unchanged, so checked exceptions pass out of
    * execute2 without being declared.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
