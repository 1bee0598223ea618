package welsara;

import org.jetbrains.annotations.NotNull;

final class ResetTimeFunction extends LambdaBase implements SqlCallable {
   protected static final ResetTimeFunction INSTANCE = new ResetTimeFunction();

   public final void scheduleNext(@NotNull Database e) {
      SqlDatabase database = e.getOwner();
      long now = e.currentTime();
      int delay = 21600000 + new RandomSource(0L, 1, null).nextInt(32400000);
      database.setStartTime(now + delay);
   }

   @Override
   public Object apply(Object value) {
      this.scheduleNext((Database)value);
      return VoidResult.INSTANCE;
   }

   ResetTimeFunction() {
      super(1);
   }
}
