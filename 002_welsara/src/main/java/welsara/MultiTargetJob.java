/*
 * Runs as a callback on a database session. For each target after the first list element, it sends
 * the current sender a line with the target and the result of findPunishments.
 */
package welsara;
import kotlin.Unit;

import java.sql.SQLException;
import java.util.List;

import org.jetbrains.annotations.NotNull;

// Shows the stored punishments of each target given after the sub-command.
final class MultiTargetJob extends Lambda implements SqlCallable {
   protected final MultiTargetTask task;
   protected final List targets;

   MultiTargetJob(MultiTargetTask task, List targets) {
      super(1);
      this.task = task;
      this.targets = targets;
   }

   public final void lookup(@NotNull DatabaseSession database) throws SQLException {
      // Element 0 is the sub-command and is skipped. A one-element list sends nothing, and an
      // empty list makes subList throw.
      for (Object target : this.targets.subList(1, this.targets.size())) {
         CommandHelper.sendToCurrentSender(this.task, target + ": " + database.findPunishments((String) target));
      }
   }

   @Override
   public Object apply(Object database) throws SQLException {
      this.lookup((DatabaseSession) database);
      return Unit.INSTANCE;
   }
}
