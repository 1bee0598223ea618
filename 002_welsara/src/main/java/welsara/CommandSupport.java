/*
 * Static helpers for RemovalCommand. execute hands back the limit it was given, and run2 reports
 * the outcome of a removal to the event notifier and to the sender. Each WithDefaults form
 * replaces the arguments whose bit is set in mask, then delegates; marker is never read.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The default bodies of RemovalCommand
final class CommandSupport {
   // How many active punishments of each type a removal may touch; 0 touches all of them
   public static int execute(@NotNull RemovalCommand command, @NotNull PluginHost host, @NotNull String[] args, @NotNull Collection futures, int limit) {
      // Only the limit is used: command, host, args and futures are not read, so the result is
      // exactly the limit passed in.
      return limit;
   }

   public static int executeWithDefaults(RemovalCommand command, PluginHost host, String[] args, Collection futures, int limit, int mask, Object marker) {
      // Bit 8 marks limit as omitted, and 0 then takes its place; other bits are ignored.
      if ((mask & 8) != 0) {
         limit = 0;
      }
      return execute(command, host, args, futures, limit);
   }

   // Announces each removed punishment and replies with the command's description of the target
   public static void run2(@NotNull RemovalCommand command, @NotNull TargetInfo target, @NotNull String[] args, @NotNull List removed, @NotNull AbstractCommand source) {
      // Both replies go through BaseTask.defaultHandler.fail, with the target's placeholders
      // filled in by replaceWithRule.
      if (removed.isEmpty()) {
         BaseTask.defaultHandler.fail(PlaceholdersKt.replaceWithRule(Messages.noPunishmentFound, target));
      }
      for (Object punishment : removed) {
         // Each removed entry is cast to Punishment and announced with the source command's
         // container.
         EventNotifier.INSTANCE.dispatchEntryRemoved(source.getContainer(), (Punishment) punishment);
      }
      BaseTask.defaultHandler.fail(PlaceholdersKt.replaceWithRule(command.describe(), target));
   }

   public static void run2WithDefaults(RemovalCommand command, TargetInfo target, String[] args, List removed, @Nullable AbstractCommand source, int mask, Object marker) {
      // Bit 8 marks source as omitted; the command itself then becomes the source, which needs it
      // to be an AbstractCommand as well.
      if ((mask & 8) != 0) {
         source = (AbstractCommand) command;
      }
      run2(command, target, args, removed, source);
   }
}
