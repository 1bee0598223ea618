/*
 * Runnable that defers one command call: it captures sender, arguments, command and label, and run
 * passes them unchanged to AbstractCommand.execute, so the call can be queued on any executor.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class CommandTask implements Runnable {
   private final CommandSender2 sender;
   private final String[] args;
   private final AbstractCommand command;
   private final String label;

   CommandTask(@NotNull CommandSender2 sender, @NotNull String[] args, @NotNull AbstractCommand command, @NotNull String label) {
      this.sender = sender;
      this.args = args;
      this.command = command;
      this.label = label;
   }

   @Override
   public final void run() {
      this.command.execute(this.sender, this.args, this.label);
   }
}
