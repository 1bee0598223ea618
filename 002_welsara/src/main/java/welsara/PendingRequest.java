/*
 * Carries a target plus optional source, reason and extra text. run wraps this object in a
 * KickSyncSender and schedules it on the database only when the config has sync enabled, and
 * otherwise does nothing.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PendingRequest extends BaseTask {
   @Nullable
   private final String source;
   @NotNull
   private final String target;
   @Nullable
   private final String reason;
   @Nullable
   private final String extra;

   @Nullable
   public final String getSource() {
      return this.source;
   }

   @NotNull
   public final String getTarget() {
      return this.target;
   }

   @Nullable
   public final String getReason() {
      return this.reason;
   }

   @Nullable
   public final String getExtra() {
      return this.extra;
   }

   public PendingRequest(@NotNull PluginHost container, @Nullable String source, @NotNull String target, @Nullable String reason, @Nullable String extra) {
      super(container);
      this.source = source;
      this.target = target;
      this.reason = reason;
      this.extra = extra;
   }

   @Override
   public void run() {
      if (this.getScheduler().getConfig().isSyncEnabled()) {
         this.getDatabase().schedule((SqlCallable)(new KickSyncSender(this)));
      }
   }
}
