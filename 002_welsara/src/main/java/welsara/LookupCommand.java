/*
 * Handles a lookup command for a player. The name comes from the first argument, and the limit
 * from the second argument or, if that is absent, the configured lookupLimit. A database session
 * is opened, published in the database's connection holder, and used to run a LookupQuery. The
 * result is then sent to the sender as three messages. The session is always closed and the holder
 * always cleared. SQL connection errors end the command quietly, and every other throwable is
 * rethrown unchecked.
 */
package welsara;
import kotlin.io.CloseableKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class LookupCommand extends AbstractCommand {
   private static String[] strings2;

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      try {
         // ArraysKt.first throws NoSuchElementException when args is empty, so a call with no
         // arguments fails before any database work.
         String playerName = CommandHelper.resolvePlayerName(this, (String) ArraysKt.first(args));
         int timeframe = ArgumentUtils.getInt(args, 1, ((BaseTask) this).getScheduler().getConfig().lookupLimit());
         SqlDatabase database = this.getDatabase();
         try {
            if (false) {
               throw (SQLException) null;
            }
            // The session is stored in the holder before the query runs, so code that reads the
            // holder during the query sees this session.
            DatabaseSession session = database.openSession(false);
            database.getConnectionHolder().set(session);
            Closeable closeable = (Closeable) session;
            Throwable error = null;
            try {
               LookupQuery query = new LookupQuery(this, playerName, sender, false, timeframe).run();
               // An empty result ends the command with no output, though the session is still
               // closed and the holder cleared by the finally blocks.
               if (query.isEmpty()) {
                  return;
               }

               boolean canSeeReason;
               // A player sender with lookup enabled in the config always gets true. Otherwise the
               // result is true only when the sender lacks permission strings2[0]. For example, a
               // console sender holding that permission gets false and so receives the
               // lookupNotFound template.
               if (!sender.isConsole() && ((BaseTask) this).getScheduler().getConfig().isLookupEnabled()) {
                  canSeeReason = true;
               } else {
                  canSeeReason = !sender.hasPermission(strings2[0]);
               }

               String countValue;
               if (query.isFound()) {
                  // When the query found something, countFormat has its strings2[1] placeholder
                  // replaced by the count. Otherwise the query's status text stands in its place.
                  countValue = Messages.countFormat.replace(strings2[1], Integer.valueOf(query.getCount()));
               } else {
                  countValue = query.getStatus();
               }

               CharSequence template = (CharSequence) PlaceholdersKt.replacePlaceholder(canSeeReason ? (CharSequence) Messages.lookupFound : (CharSequence) Messages.lookupNotFound, (CharSequence) strings2[2], countValue);
               TargetInfo record = query.getRecord();
               // This throws NullPointerException if a non-empty query returned no record.
               Intrinsics.checkNotNull(record);
               CharSequence message = PlaceholdersKt.replaceWithRule(template, record);
               BaseTask.defaultHandler.sendMessage(sender, message);
               BaseTask.defaultHandler.sendMessage(sender, (CharSequence) query.getReply());
               BaseTask.defaultHandler.sendMessage(sender, (CharSequence) Messages.lookupFooter);
            } catch (Throwable e) {
               error = e;
               throw e;
            } finally {
               // Closes the session on both normal and failing exits. If a body exception is
               // present, a failure during close is added to it rather than replacing it.
               CloseableKt.closeFinally(closeable, error);
            }
            return;
         } catch (SQLException e) {
            // Only connection errors are swallowed here; any other SQLException propagates.
            if (!database.isConnectionError((Throwable) e)) {
               throw (Throwable) e;
            }
            return;
         } finally {
            // Clearing the holder in finally keeps a closed session from staying published after
            // the command ends, whether it returned or threw.
            database.getConnectionHolder().remove();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   private static final void initStrings() {
      strings2 = new String[]{StringDecoder.decode("", -1963866821), StringDecoder.decode("", -1019119615), StringDecoder.decode("", -1202874068), StringDecoder.decode("", 733187485)};
   }

   static {
      initStrings();
   }

   public LookupCommand(@NotNull PluginHost pluginHost) {
      super(strings2[3], pluginHost);
   }

   /**
    * The cast to T is erased, so the original throwable is rethrown unchanged, checked or not. The
    * declared return type lets callers write throw sneakyThrow(...).
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
