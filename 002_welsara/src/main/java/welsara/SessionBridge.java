/*
 * The BatchInsertTask is resolved lazily through BatchInsertTaskLookup on the first process call
 * and reused afterwards. Each call only enqueues a PlayerInfo and does no database work itself.
 */
package welsara;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

// Hands each connecting player's name, uuid and address to the BatchInsertTask queue.
final class SessionBridge extends AbstractDatabase {
   private final Lazy inserts = LazyKt.lazy((Function0) new BatchInsertTaskLookup(this));

   SessionBridge(@NotNull PluginHost plugin) {
      super(plugin);
   }

   public final void process(@NotNull String name, @NotNull String uuid, @NotNull String ip) {
      ((BatchInsertTask) this.inserts.getValue()).getQueue().add(new PlayerInfo(name, uuid, ip));
   }
}
