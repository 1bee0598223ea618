/*
 * A one-argument function over a DatabaseSession that announces its owning task's punishment.
 * apply casts its argument and runs process. First a reason is fetched, or a permanent/temporary
 * default is used, and the entry formatted with it is sent to the current sender. Then, only when
 * the manager reports nothing already sent for this sender, a notify text is built and sent both
 * as a notice and as a PLAYER sync message.
 */
package welsara;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class MessageAction extends Lambda implements SqlCallable {
   private static String[] strings;
   /**
    * The task supplies the punishment, the sender and the message used in every step of process.
    */
   protected final PunishmentNotifyTask task;

   MessageAction(PunishmentNotifyTask owner) {
      super(1);
      this.task = owner;
   }

   public final void process(@NotNull DatabaseSession sql) {
      // The session time is read once, so the two formatted entries share the same timestamp.
      long time = sql.getTime();
      CharSequence reason = ((MessageProvider) sql.getPlugin().getProvider(MessageProvider.class)).getMessage(this.task.getPunishment(), sql, -1, -1);
      CharSequence reasonText;
      if (reason == null) {
         // With no provider reason, the fallback depends only on whether the punishment is
         // permanent.
         reasonText = (CharSequence) (this.task.getPunishment().isPermanent() ? Messages.permanent : Messages.temporary);
      } else {
         reasonText = reason;
      }

      reason = reasonText;
      String message = sql.getManager().formatEntry(this.task.getPunishment(), this.task.getSender(), reason, time, sql);
      CommandHelper.sendToCurrentSender(this.task, (CharSequence) message);
      // The broadcast half runs only when wasAlreadySent returns false for type 1 and the sender's
      // name.
      if (!sql.getManager().wasAlreadySent((byte) 1, this.task.getSender().getName())) {
         // notifyFormat has strings[0] replaced by the sender's UUID when isUseTargetName is set,
         // or by the display name otherwise. strings[1] is then replaced with the task message,
         // and the result is formatted as the entry's reason.
         String formatted = sql.getManager().formatEntry(this.task.getPunishment(), this.task.getSender(), (CharSequence) PlaceholdersKt.replacePlaceholder((CharSequence) Messages.notifyFormat.replace(strings[0], ((BaseTask) this.task).getScheduler().getConfig().isUseTargetName() ? this.task.getSender().getUuid() : this.task.getSender().getDisplayName()), (CharSequence) strings[1], this.task.getMessage()), time, sql);
         sql.getManager().sendNotice((CharSequence) formatted, strings[2]);
         CommandHelper.sendSync(this.task, SyncMessageType.PLAYER, (CharSequence) formatted);
      }
   }

   @Override
   public Object apply(Object value) {
      // A non-DatabaseSession argument fails here with ClassCastException.
      this.process((DatabaseSession) value);
      return Unit.INSTANCE;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -746807569), StringDecoder.decode("", -1855410591), StringDecoder.decode("", 1741221239)};
   }

   static {
      initStrings();
   }
}
