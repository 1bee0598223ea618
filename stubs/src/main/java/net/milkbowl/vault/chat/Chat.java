// Stand-in for Vault's net.milkbowl.vault.chat.Chat service (prefixes and suffixes).
package net.milkbowl.vault.chat;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class Chat {
    public abstract String getPlayerPrefix(String world, OfflinePlayer player);

    public String getPlayerPrefix(Player player) {
        return getPlayerPrefix(player.getWorld().getName(), player);
    }

    public abstract String getPlayerSuffix(String world, OfflinePlayer player);

    public String getPlayerSuffix(Player player) {
        return getPlayerSuffix(player.getWorld().getName(), player);
    }

    public abstract String getGroupPrefix(String world, String group);

    public abstract String getGroupSuffix(String world, String group);
}
