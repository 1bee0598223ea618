package welsara;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

// Passes the request on to the other servers through the sync table.
final class CacheRefreshTask extends Lambda implements SqlCallable {
   protected final PendingRequest request;

   CacheRefreshTask(PendingRequest request) {
      super(1);
      this.request = request;
   }

   public final void send(@NotNull Database2 database) {
      database.send(ConnectionType.KICK, this.request.getTarget() + '\n' + this.request.getReason() + '\n' + this.request.getExtra());
   }

   @Override
   public Object apply(Object database) {
      this.send((Database2) database);
      return Unit.INSTANCE;
   }
}
