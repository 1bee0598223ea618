package welsara;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

import java.io.Closeable;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

public final class DurationCommand extends AbstractCommand {
   private static String[] strings;

   static {
      initStrings();
   }

   @Override
   public void execute(@NotNull CommandSender2 sender, @NotNull String[] args) {
      try {
         boolean denied = this.getScheduler().getConfig().isConsoleOnly() && !sender.isConsole();
         if (denied) {
            BaseTask.defaultHandler.reply((Object)Messages.consoleOnly);
            throw new CommandExit();
         }

         String name = TargetResolver.resolveName(this, (String)ArraysKt.first(args));
         SqlDatabase database = this.getDatabase();

         try {
            // Keeps the SQLException handler reachable for the compiler.
            if (false) {
               throw (SQLException)null;
            }

            Database2 connection = database.openSession(false);
            database.getConnectionHolder().set(connection);
            Closeable closeable = (Closeable)connection;
            Throwable failure = null;

            try {
               ResolvedTarget target = TargetResolver.resolve$default(this, name, false, 2, null);
               StringBuilder builder = new StringBuilder();
               String amount = 1 <= ArraysKt.getLastIndex(args) ? args[1] : strings[0];
               builder.append(amount);
               String unit = 2 <= ArraysKt.getLastIndex(args) ? args[2] : strings[1];
               String input = builder.append(unit).toString();
               double duration = DurationParser.INSTANCE.parse(input, Double.MIN_VALUE);
               if (duration == Double.MIN_VALUE && !StringsKt.isBlank((CharSequence)input)) {
                  BaseTask.defaultHandler.reply((Object)Messages.invalidDuration);
                  throw new CommandExit();
               }

               String uuid = target.getUuid();
               if (uuid == null) {
                  BaseTask.defaultHandler.reply((Object)Messages.playerNotFound);
                  throw new CommandExit();
               }

               long count = connection.countSince(uuid, duration == Double.MIN_VALUE ? 0L : (long)(connection.getTime() - duration));
               CharSequence reply = PlaceholdersKt.applyTarget((CharSequence)Messages.historyCount.replace(strings[2], Long.valueOf(count)), target);
               BaseTask.defaultHandler.reply((Object)reply);
               throw new CommandExit();
            } catch (Throwable t) {
               failure = t;
               throw t;
            } finally {
               CloseableKt.closeFinally(closeable, failure);
            }
         } catch (SQLException e) {
            if (!database.handleError((Throwable)e)) {
               throw e;
            }
         } finally {
            database.getConnectionHolder().remove();
         }
      } catch (Throwable t) {
         throw sneakyThrow(t);
      }
   }

   public DurationCommand(@NotNull PluginHost container) {
      super(strings[3], container);
   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 753645168), StringDecoder.decode("", -526791211), StringDecoder.decode("", -2090195360), StringDecoder.decode("", 1564853791)};
   }

   // Rethrows any throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
