package welsara;

final class PlayerCacheLocal extends ThreadLocal {
    protected final CachedBukkitPlayers owner;

    PlayerCacheLocal(CachedBukkitPlayers owner) {
        this.owner = owner;
    }

    @Override
    protected Object initialValue() {
        return new PlayerCacheEntry();
    }
}
