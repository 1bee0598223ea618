/*
 * Names are looked up one at a time. An SQLException stops the remaining lookups.
 */
package welsara;
import kotlin.Unit;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

// Shows the stored player row of each name or uuid given after the sub-command.
final class TaskCallback extends Lambda implements SqlCallable {
   protected final StringArrayTask task;

   TaskCallback(StringArrayTask task) {
      super(1);
      this.task = task;
   }

   public final void lookup(@NotNull DatabaseSession database) throws SQLException {
      String[] names = this.task.getNames();
      // Index 0 is skipped. Each reply is the name, ": ", and the lookup result in string form.
      for (int i = 1; i < names.length; i++) {
         CommandHelper.sendToCurrentSender(this.task, names[i] + ": " + database.lookup(names[i]));
      }
   }

   @Override
   public Object apply(Object database) throws SQLException {
      this.lookup((DatabaseSession) database);
      return Unit.INSTANCE;
   }
}
