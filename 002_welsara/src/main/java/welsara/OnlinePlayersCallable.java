/*
 * Callable that returns the online players, but throws IllegalStateException when it runs off the
 * primary thread, so it must be scheduled there.
 */
package welsara;

import java.util.concurrent.Callable;

import org.bukkit.entity.Player;

class OnlinePlayersCallable implements Callable {
    public Player[] getOnlinePlayers() {
        if (!BukkitHelper.INSTANCE.isPrimaryThread())
            throw new IllegalStateException();
        return CachedBukkitPlayers.fetchOnlinePlayers();
    }

    @Override
    public Object call() {
        return getOnlinePlayers();
    }
}
