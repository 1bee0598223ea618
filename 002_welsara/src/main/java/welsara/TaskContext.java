/*
 * A BaseTask holding a sender, the argument array and an optional sender string. run() only
 * schedules SyncActivePunishments on the database and passes it this task. The static getSender
 * and setSender let that work read and replace the sender string, which may be null. The fields
 * are named punishment and duration, but hold the command's sender and argument array.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// A command run for one sender: the value read from its arguments is set for each table, whose rows are counted.
final class TaskContext extends BaseTask {
   private final CommandSender2 punishment;
   private final String[] duration;
   private String sender;

   public TaskContext(@NotNull PluginHost container, @NotNull CommandSender2 punishment, @NotNull String[] duration, @Nullable String sender) {
      super(container);
      this.punishment = punishment;
      this.duration = duration;
      this.sender = sender;
   }

   public final CommandSender2 getPunishment() {
      return this.punishment;
   }

   public final String[] getDuration() {
      return this.duration;
   }

   public static final String getSender(TaskContext context) {
      return context.sender;
   }

   public static final void setSender(TaskContext context, String sender) {
      context.sender = sender;
   }

   @Override
   public void run() {
      this.getDatabase().schedule(new SyncActivePunishments(this));
   }
}
