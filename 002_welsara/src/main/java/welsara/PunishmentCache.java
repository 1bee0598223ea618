/*
 * In-memory store of kick punishments keyed by UUID, held in a concurrent map that getEntries
 * hands to callers directly rather than as a copy.
 */
package welsara;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Punishments held in memory by player UUID until the player's next join.
final class PunishmentCache extends AbstractDatabase {
   private final Map entries = new ConcurrentHashMap();

   public PunishmentCache(PluginHost plugin) {
      super(plugin);
   }

   public final Map getEntries() {
      return this.entries;
   }

   public final void add(@Nullable String ip, @NotNull String uuid, @Nullable String reason, @Nullable String server) {
      // A null reason becomes an empty string and the time is taken now. Because the map is keyed
      // per player, a later add for the same uuid replaces the earlier entry.
      Punishment punishment = new Punishment(PunishmentType2.KICK, uuid, ip, reason == null ? "" : reason, null, null, null, server,
            System.currentTimeMillis(), 0L, (byte) -1, false, false, true, 0L, 16384, null);
      // UUID.fromString throws IllegalArgumentException if the normalized text is not a valid
      // UUID.
      this.entries.put(UUID.fromString(Validation.normalize(uuid)), punishment);
   }
}
