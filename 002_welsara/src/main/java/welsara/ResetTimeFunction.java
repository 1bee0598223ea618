/*
 * Sets the owning database's start time to a point after the session's current time, delayed by a
 * random amount; the shared INSTANCE does this each time it is applied to a DatabaseSession.
 */
package welsara;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class ResetTimeFunction extends Lambda implements SqlCallable {
   protected static final ResetTimeFunction INSTANCE = new ResetTimeFunction();

   public final void scheduleNext(@NotNull DatabaseSession e) {
      SqlDatabase database = e.getOwner();
      long now = e.getTime();
      // A new RandomSource is built on every call, and its nextInt(32400000) result is added to
      // the fixed 21600000.
      int delay = 21600000 + new RandomSource(0L, 1, null).nextInt(32400000);
      database.setStartTime(now + delay);
   }

   @Override
   public Object apply(Object value) {
      this.scheduleNext((DatabaseSession)value);
      return Unit.INSTANCE;
   }

   ResetTimeFunction() {
      super(1);
   }
}
