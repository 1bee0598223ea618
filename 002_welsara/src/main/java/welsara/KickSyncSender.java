/*
 * Runs as a callback on a database session. apply casts its argument and calls send, which joins
 * the request's fields into one line and posts it as a KICK sync message.
 */
package welsara;
import kotlin.Unit;
import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

// Passes the request on to the other servers through the sync table.
final class KickSyncSender extends Lambda implements SqlCallable {
   protected final PendingRequest request;

   KickSyncSender(PendingRequest request) {
      super(1);
      this.request = request;
   }

   // In the form PunishCommand.execute2 sends a KICK: who asked and the extra text as the name shown, the
   // player, the reason, then no silent or automated flag, no template and no step.
   public final void send(@NotNull DatabaseSession database) {
      String[] strings = PunishCommand.strings;
      CharSequence[] fields = {this.request.getSource(), this.request.getExtra(), this.request.getTarget(), this.request.getReason(), strings[50], strings[52],
            UnsignedByte.toUnsignedString((byte) -1), "-1"};
      // A limit of -1 joins every field, so the "..." truncation text is never added.
      database.send(SyncMessageType.KICK, ArraysKt.joinToString(fields, (CharSequence) strings[53], "", "", -1, "...", null));
   }

   @Override
   public Object apply(Object database) {
      this.send((DatabaseSession) database);
      return Unit.INSTANCE;
   }
}
