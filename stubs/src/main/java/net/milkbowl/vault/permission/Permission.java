// Stand-in for Vault's net.milkbowl.vault.permission.Permission service.
package net.milkbowl.vault.permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public abstract class Permission {
    public abstract String getName();

    public abstract boolean hasGroupSupport();

    public abstract String[] getPlayerGroups(String world, OfflinePlayer player);

    public abstract boolean playerHas(String world, OfflinePlayer player, String permission);

    public abstract String getPrimaryGroup(Player player);
}
