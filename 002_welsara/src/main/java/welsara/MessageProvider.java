/*
 * Serves two lookups through the host's providers. It reads template text for a punishment from
 * the ConfigManager templates, and it drops a player's PunishmentCache entry when that player
 * joins.
 */
package welsara;

import java.util.List;
import java.util.UUID;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The message layouts that reason templates give their punishments.
final class MessageProvider extends AbstractDatabase {
   public MessageProvider(PluginHost plugin) {
      super(plugin);
   }

   // The lines of the template rung (index) the punishment was issued from; kind -1 is the punishment's own template.
   public @Nullable CharSequence getMessage(@NotNull Punishment punishment, @Nullable DatabaseSession database, int index, int kind) {
      EntryRegistry templates = ((ConfigManager) this.plugin.getProvider(ConfigManager.class)).getTemplates();
      // Masking with 255 reads the punishment's kind as an unsigned byte, so a kind of -1 becomes
      // 255.
      ConfigEntry entry = templates.findByType(punishment.getType(), kind == -1 ? punishment.getKind() & 255 : kind);
      if (entry == null) {
         return null;
      }
      List lines = entry.getItem(index).getExtraData();
      // An empty rung falls back to the entry's fallback item. If that is empty too, the method
      // returns null rather than an empty string.
      if (lines.isEmpty()) {
         lines = entry.getFallback().getExtraData();
      }
      // Lines are joined with newlines and no limit, so the "..." truncation never applies.
      return lines.isEmpty() ? null : CollectionsKt.joinToString(lines, "\n", "", "", -1, "...", null);
   }

   // A join drops what is held in memory for the player, so it is read from storage again.
   public void handleJoin(@NotNull String name, @NotNull String uuid, @Nullable String ip, @Nullable String server) {
      // Only strings that Validation.isUuid accepts reach UUID.fromString, which throws on a
      // malformed value. The other parameters do not affect the result.
      if (Validation.isUuid(uuid)) {
         ((PunishmentCache) this.plugin.getProvider(PunishmentCache.class)).getEntries().remove(UUID.fromString(uuid));
      }
   }
}
