// Stand-in for a Vault permission provider: permissions from a set per player (console line /perm), one group "default".
package stubs.bukkit;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

final class StandInPermission extends Permission {
    private static final String GROUP = "default";
    private final Map<String, Set<String>> permissions = new ConcurrentHashMap<>();

    void add(String player, String permission) {
        permissions.computeIfAbsent(player.toLowerCase(Locale.ROOT), key -> ConcurrentHashMap.newKeySet()).add(permission.toLowerCase(Locale.ROOT));
    }

    boolean has(String player, String permission) {
        return player != null && permissions.getOrDefault(player.toLowerCase(Locale.ROOT), Collections.emptySet()).contains(permission.toLowerCase(Locale.ROOT));
    }

    @Override
    public String getName() {
        return "StandInPermissions";
    }

    @Override
    public boolean hasGroupSupport() {
        return true;
    }

    @Override
    public String[] getPlayerGroups(String world, OfflinePlayer player) {
        return new String[] {GROUP};
    }

    @Override
    public boolean playerHas(String world, OfflinePlayer player, String permission) {
        return has(player.getName(), permission);
    }

    @Override
    public String getPrimaryGroup(Player player) {
        return GROUP;
    }
}
