/*
 * Gives each thread its own PlayerCacheEntry, created the first time that thread asks.
 */
package welsara;

final class PlayerCacheLocal extends ThreadLocal {
    PlayerCacheLocal(CachedBukkitPlayers owner) {
    }

    @Override
    protected Object initialValue() {
        return new PlayerCacheEntry();
    }
}
