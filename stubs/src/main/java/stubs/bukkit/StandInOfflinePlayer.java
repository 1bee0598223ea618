// Stand-in Bukkit server: a player known by UUID who is not online (name null if never seen).
package stubs.bukkit;

import java.util.UUID;

import org.bukkit.OfflinePlayer;

final class StandInOfflinePlayer implements OfflinePlayer {
    private final UUID uuid;
    private final String name;

    StandInOfflinePlayer(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }
}
