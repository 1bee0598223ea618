/*
 * args[0] is skipped, and args[1] is upper-cased with the English locale before valueOf, so "ping"
 * becomes PING. The rest are joined with single spaces: ["x","kick","go","away"] sends KICK with
 * "go away". An unknown kind throws IllegalArgumentException.
 */
package welsara;
import kotlin.Unit;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

// Sends a message of the named kind to the other servers: <kind> <text...>.
final class TaskAction extends Lambda implements SqlCallable {
   protected final ArgumentsTask task;

   TaskAction(ArgumentsTask task) {
      super(1);
      this.task = task;
   }

   public final void send(@NotNull DatabaseSession database) {
      String[] args = this.task.getArguments();
      SyncMessageType type = SyncMessageType.valueOf(args[1].toUpperCase(Locale.ENGLISH));
      database.send(type, String.join(" ", Arrays.asList(args).subList(2, args.length)));
   }

   @Override
   public Object apply(Object database) {
      this.send((DatabaseSession) database);
      return Unit.INSTANCE;
   }
}
