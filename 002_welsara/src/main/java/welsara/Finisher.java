/*
 * Shared single-argument callback that flushes the database session it is given and returns Unit;
 * an SQLException from flush passes straight to the caller.
 */
package welsara;
import kotlin.Unit;

import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class Finisher extends Lambda implements SqlCallable {
   protected static final Finisher INSTANCE = new Finisher();

   public final void executeOn(@NotNull DatabaseSession db) throws SQLException {
      db.flush();
   }

   @Override
   public Object apply(Object p1) throws SQLException {
      this.executeOn((DatabaseSession)p1);
      return Unit.INSTANCE;
   }

   Finisher() {
      super(1);
   }
}
