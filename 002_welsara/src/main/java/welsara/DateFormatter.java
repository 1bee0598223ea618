/*
 * Lazily produces a date's display text: invoke fetches the PunishmentManager from the host and
 * formats the epoch millis, or returns the not-available message when no date was given.
 */
package welsara;

import java.util.Date;

import kotlin.jvm.functions.Function0;

final class DateFormatter extends Lambda implements Function0 {
   protected final Date date;

   @Override
   public final Object invoke() {
      PunishmentManager manager = (PunishmentManager) PluginRegistry.INSTANCE.getHost().getProvider(PunishmentManager.class);
      return this.date == null ? Messages.NOT_AVAILABLE : manager.formatDate(this.date.getTime());
   }

   DateFormatter(Date date) {
      super(0);
      this.date = date;
   }
}
