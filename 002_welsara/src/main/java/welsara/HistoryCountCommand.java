/*
 * Runs a command that reports how many records a player has within a time window: it enforces the
 * console-only setting, resolves the player from the first argument, opens a database session,
 * builds a duration from the second and third arguments, and calls countSince with the session
 * time minus that duration. Errors and the final count are all handed to
 * BaseTask.defaultHandler.fail, each followed by a WelsaRaException, so the method returns
 * normally only when a connection-level SQLException is swallowed.
 */
package welsara;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class HistoryCountCommand extends AbstractCommand {
   private static String[] strings;

   static {
      // Fills strings before any constructor runs, which reads strings[3].
      initStrings();
   }

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      try {
         boolean denied = this.getScheduler().getConfig().isConsoleOnly() && !sender.isConsole();
         if (denied) {
            BaseTask.defaultHandler.fail((Object)Messages.consoleOnly);
            throw new WelsaRaException();
         }

         // ArraysKt.first throws NoSuchElementException when args is empty.
         String name = CommandHelper.resolvePlayerName(this, (String)ArraysKt.first(args));
         SqlDatabase database = this.getDatabase();

         try {
            // Keeps the SQLException handler reachable for the compiler.
            if (false) {
               throw (SQLException)null;
            }

            DatabaseSession connection = database.openSession(false);
            // The session is registered on the connection holder for the lookup and removed in the
            // outer finally on every path.
            database.getConnectionHolder().set(connection);
            Closeable closeable = (Closeable)connection;
            Throwable failure = null;

            try {
               TargetInfo target = CommandHelper.lookupPunishment(this, name, false, 2, null);
               StringBuilder builder = new StringBuilder();
               // With fewer than two or three arguments, strings[0] and strings[1] are used for
               // amount and unit. Example: args {"abc", "7", "d"} gives input "7d", which parses
               // to 604800000.
               String amount = 1 <= ArraysKt.getLastIndex(args) ? args[1] : strings[0];
               builder.append(amount);
               String unit = 2 <= ArraysKt.getLastIndex(args) ? args[2] : strings[1];
               String input = builder.append(unit).toString();
               // Double.MIN_VALUE marks a failed parse; a failed parse of blank input counts from
               // 0, so every record is included.
               double duration = DurationParser.INSTANCE.parse(input, Double.MIN_VALUE);
               if (duration == Double.MIN_VALUE && !StringsKt.isBlank((CharSequence)input)) {
                  BaseTask.defaultHandler.fail((Object)Messages.invalidDuration);
                  throw new WelsaRaException();
               }

               String uuid = target.getUuid();
               if (uuid == null) {
                  BaseTask.defaultHandler.fail((Object)Messages.playerNotFound);
                  throw new WelsaRaException();
               }

               // The cutoff is computed as a double and truncated: a time of 1000000000 with "7d"
               // gives 395200000.
               long count = connection.countSince(uuid, duration == Double.MIN_VALUE ? 0L : (long)(connection.getTime() - duration));
               // strings[2] in the historyCount message is replaced by the count, then
               // placeholders are filled from target.
               CharSequence reply = PlaceholdersKt.replaceWithRule((CharSequence)Messages.historyCount.replace(strings[2], Long.valueOf(count)), target);
               BaseTask.defaultHandler.fail((Object)reply);
               throw new WelsaRaException();
            } catch (Throwable t) {
               failure = t;
               // Recording the throwable lets closeFinally attach a failure from close as
               // suppressed instead of hiding the original.
               throw t;
            } finally {
               CloseableKt.closeFinally(closeable, failure);
            }
         } catch (SQLException e) {
            // Only connection errors are swallowed; any other SQLException propagates.
            if (!database.isConnectionError((Throwable) e)) {
               throw e;
            }
         } finally {
            database.getConnectionHolder().remove();
         }
      } catch (Throwable t) {
         // Rethrows checked exceptions such as SQLException unwrapped, although execute2 declares
         // none.
         throw sneakyThrow(t);
      }
   }

   public HistoryCountCommand(@NotNull PluginHost container) {
      // strings[3] is passed as AbstractCommand's first argument.
      super(strings[3], container);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 753645168), StringDecoder.decode("", -526791211), StringDecoder.decode("", -2090195360), StringDecoder.decode("", 1564853791)};
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so the original throwable is thrown as it is; the
      // RuntimeException return type only lets callers write throw.
      throw (T)thrown;
   }
}
