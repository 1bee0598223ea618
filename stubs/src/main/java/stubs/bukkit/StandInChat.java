// Stand-in for a Vault chat provider: player prefixes/suffixes from a map (console lines /prefix, /suffix), empty group ones.
package stubs.bukkit;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.chat.Chat;

import org.bukkit.OfflinePlayer;

final class StandInChat extends Chat {
    final Map<String, String> prefixes = new ConcurrentHashMap<>();
    final Map<String, String> suffixes = new ConcurrentHashMap<>();

    private static String key(OfflinePlayer player) {
        return String.valueOf(player.getName()).toLowerCase(Locale.ROOT);
    }

    @Override
    public String getPlayerPrefix(String world, OfflinePlayer player) {
        return prefixes.get(key(player));
    }

    @Override
    public String getPlayerSuffix(String world, OfflinePlayer player) {
        return suffixes.get(key(player));
    }

    @Override
    public String getGroupPrefix(String world, String group) {
        return "";
    }

    @Override
    public String getGroupSuffix(String world, String group) {
        return "";
    }
}
