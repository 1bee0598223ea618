/*
 * Bukkit listener that passes each asynchronous pre-login to the punishment manager's store,
 * timing the call when configured to. The constructor fetches the punishment manager, config
 * manager and database through the plugin host's provider lookup, so those providers must exist
 * before it runs. onPreLogin either times dispatch and logs the elapsed milliseconds through the
 * config manager, or calls handleLogin directly. handleLogin skips logins that are already refused
 * and does nothing further while the plugin is neither loaded nor ready.
 */
package welsara;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.jetbrains.annotations.NotNull;

public final class PreLoginListener implements BukkitListener {

    /**
     * Its store executes each login event that handleLogin accepts.
     */
    private final PunishmentManager handler;

    /**
     * Despite its name, this is the config manager: flag 1 switches timing on, and its log method
     * receives the timing lines.
     */
    private final ConfigManager logger;

    private final SqlDatabase database;

    private final PluginHost plugin;

    private static String[] strings;

    static {
        initStrings();
    }

    public PreLoginListener(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        this.handler = (PunishmentManager) this.plugin.getProvider(PunishmentManager.class);
        this.logger = (ConfigManager) this.plugin.getProvider(ConfigManager.class);
        this.database = (SqlDatabase) this.plugin.getProvider(SqlDatabase.class);
    }

    public final SqlDatabase getDatabase() {
        return this.database;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1632925947), StringDecoder.decode("", 1490007780), StringDecoder.decode("", -1848124329), StringDecoder.decode("", -1754538209), StringDecoder.decode("", 627320379), StringDecoder.decode("", -1561441180), StringDecoder.decode("", -1447070375)};
    }

    /**
     * The result check comes first, so a login that an earlier listener already denied is neither
     * reported as premature nor passed on.
     */
    private final void handleLogin(AsyncPlayerPreLoginEvent asyncPlayerPreLoginEvent) {
        if (asyncPlayerPreLoginEvent.getLoginResult() != AsyncPlayerPreLoginEvent.Result.ALLOWED) {
            return;
        }
        // When both flags are false, startup has not finished; the method returns without changing
        // the login result.
        if (!this.plugin.isLoaded() && !this.plugin.isReady()) {
            this.plugin.getLogger().severe(strings[4] + asyncPlayerPreLoginEvent.getClass().getSimpleName() + strings[5]);
            // A second severe line is logged only when VersionChecker.shouldWarn returns true.
            if (VersionChecker.shouldWarn()) {
                this.plugin.getLogger().severe(strings[6]);
            }
            return;
        }
        this.handler.store.execute(asyncPlayerPreLoginEvent);
    }

    /**
     * Static bridge to the private handleLogin, used by both timed paths.
     */
    public static final void dispatch(PreLoginListener preLoginListener, AsyncPlayerPreLoginEvent asyncPlayerPreLoginEvent) {
        preLoginListener.handleLogin(asyncPlayerPreLoginEvent);
    }

    public final PunishmentManager getHandler() {
        return this.handler;
    }

    /**
     * Matches the timed branch of onPreLogin, but uses table entries 2 and 3 as the text around
     * the number.
     */
    private final void dispatchTimed(AsyncPlayerPreLoginEvent asyncPlayerPreLoginEvent) {
        long nanoTime = System.nanoTime();
        dispatch(this, asyncPlayerPreLoginEvent);
        // elapsed time in milliseconds
        double millis = (System.nanoTime() - nanoTime) / 1000.0 / 1000.0;
        // A call taking 2,500,000 ns gives 2.5 ms before formatting.
        getLogger().log(strings[2] + NumberFormats.formatWhole(millis) + strings[3]);
    }

    /**
     * LOW priority runs before listeners at NORMAL and above, so changes they later make to the
     * login result are not seen here.
     */
    @EventHandler(priority = EventPriority.LOW)
    public final void onPreLogin(@NotNull AsyncPlayerPreLoginEvent asyncPlayerPreLoginEvent) {
        // The clock is read only when flag 1 is enabled; otherwise handleLogin runs with no
        // timing.
        if (this.logger.isEnabled((byte) 1)) {
            long nanoTime = System.nanoTime();
            dispatch(this, asyncPlayerPreLoginEvent);
            // elapsed time in milliseconds
            double millis = (System.nanoTime() - nanoTime) / 1000.0 / 1000.0;
            getLogger().log(strings[0] + NumberFormats.formatWhole(millis) + strings[1]);
            return;
        }
        handleLogin(asyncPlayerPreLoginEvent);
    }

    public final ConfigManager getLogger() {
        return this.logger;
    }
}
