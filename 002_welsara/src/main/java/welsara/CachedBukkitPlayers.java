/*
 * Supplies the online players of a Bukkit server as an array, keeping a short-lived copy per
 * thread. getSubcommands and getArgCount go through getPlayers, which reuses a fresh cached array
 * or refetches through BukkitHelper.callSync with the shared fetcher, blocking until that future
 * completes. fetchOnlinePlayers reads the server directly, through the method looked up once at
 * class load when useModernApi is set.
 */
package welsara;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Online players of a Bukkit server, cached per thread for a short time.
 */
class CachedBukkitPlayers extends BukkitOnlinePlayers {
    private static final Player[] EMPTY_PLAYERS = new Player[0];
    private static final Callable fetcher = new OnlinePlayersCallable();
    private static final boolean useModernApi;
    private static final long cacheTtl = 100;
    /**
     * Each thread has its own cache entry, holding a timestamp and a SoftReference to the last
     * array, so threads refresh independently and the garbage collector may drop the array.
     */
    private final ThreadLocal playerCache = new PlayerCacheLocal(this);
    private static Method getOnlinePlayersMethod = null;
    private static String[] names;

    static {
        initNames();
        try {
            Method m = Bukkit.class.getMethod(names[0]);
            // Older servers return an array instead of a collection; call those by reflection
            getOnlinePlayersMethod = !m.getReturnType().isAssignableFrom(Collection.class) ? m : null;
            useModernApi = getOnlinePlayersMethod != null;
        } catch (Throwable e) {
            // Any failure here, including a missing method, aborts class initialisation, so the
            // class cannot be used at all.
            throw new RuntimeException(e);
        }
    }

    private final Player[] handleCancel(CancellationException e) {
        ((ConfigManager) plugin.getProvider(ConfigManager.class)).logError(e, 0);
        return EMPTY_PLAYERS;
    }

    @Override
    public void register() {
        plugin.addListener(this);
    }

    @Override
    public CommandSender2[] getSubcommands() {
        Player[] onlinePlayers = getPlayers(true, cacheTtl);
        int length = onlinePlayers.length;
        if (length == 0) {
            return CommandSender2.EMPTY;
        }
        CommandSender2[] result = new CommandSender2[length];
        for (int i = 0; i < length; i++) {
            result[i] = plugin.toUser(onlinePlayers[i]);
        }
        return result;
    }

    public Player[] getPlayers(boolean allowCache, long cacheDuration) {
        // In this mode both the cache and callSync are skipped, and players are read directly on
        // the calling thread.
        if (BukkitHelper.INSTANCE.isOnlineMode()) {
            return fetchOnlinePlayers();
        }
        if (allowCache) {
            PlayerCacheEntry entry = (PlayerCacheEntry) playerCache.get();
            long now = System.currentTimeMillis();
            long cachedAt = entry.timestamp;
            // Reuse the cached array while it is fresh and the clock has not gone backwards
            if (now - cachedAt < cacheDuration && now >= cachedAt) {
                Player[] players = (Player[]) entry.players.get();
                if (players != null) {
                    return players;
                }
            }
            // Reached when the entry is stale, when the clock went back, or when the soft
            // reference was cleared; the refetch passes allowCache false, so its TTL argument is
            // not used.
            Player[] players = getPlayers(false, cacheTtl);
            entry.players.clear();
            entry.players = new SoftReference<>(players);
            entry.timestamp = now;
            return players;
        }
        try {
            return (Player[]) BukkitHelper.INSTANCE.callSync(fetcher).get();
        } catch (CancellationException e) {
            // A cancelled fetch is logged and yields an empty array rather than an exception.
            return handleCancel(e);
        } catch (InterruptedException | ExecutionException e) {
            throw sneakyThrow(e);
        }
    }

    public static Player[] fetchOnlinePlayers() {
        try {
            if (useModernApi) {
                return (Player[]) getOnlinePlayersMethod.invoke(null);
            }
            java.util.Collection players = Bukkit.getOnlinePlayers();
            if (players.isEmpty()) {
                return EMPTY_PLAYERS;
            }
            return (Player[])players.toArray(EMPTY_PLAYERS);
        } catch (ReflectiveOperationException e) {
            throw sneakyThrow(e);
        }
    }

    public CachedBukkitPlayers(PluginHost plugin) {
        super(plugin);
    }

    @Override
    public int getArgCount() {
       // Counting accepts staler data: a cached array up to 4000 ms old is reused here, against
       // 100 ms in getSubcommands.
       return getPlayers(true, 4000).length;
    }

    private static final void initNames() {
        names = new String[]{StringCipher.decode("", -1855335114)};
    }

    @Override
    public void unload() {
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
