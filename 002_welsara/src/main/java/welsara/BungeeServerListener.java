/*
 * Feeds two proxy events into the punishment system. When a player has connected to a backend
 * server whose lowercased name is not in the config's excluded set, their name, uuid and ip are
 * saved through SavePlayerTask. The same three values are then passed to SessionBridge.process,
 * unless the player holds messages[2] or messages[3]. Connects that are not cancelled go to the
 * PunishmentManager's store before they happen. Every collaborator is fetched once from the
 * PluginHost in the constructor and exposed through getters.
 */
package welsara;

import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.md_5.bungee.api.connection.Server;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.event.ServerConnectedEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

public final class BungeeServerListener implements BungeeListener {
    private final SessionBridge bridge;
    private final ConfigManager storage;
    private final PunishmentManager eventBus;
    private final SqlDatabase settings;
    private final PluginHost services;
    private static String[] messages;

    private static final void initStrings() {
        messages = new String[] {
                StringDecoder.decode("", -66149851),
                StringDecoder.decode("", 308962217),
                StringDecoder.decode("", -1296504377),
                StringDecoder.decode("", 2065776550),
                StringDecoder.decode("", -1090288785)
        };
    }

    @EventHandler
    public final void onServerConnected(@NotNull ServerConnectedEvent event) {
        CommandSender2 caller = this.services.toUser(event.getPlayer());
        // The lookup key is lowercased with Locale.ENGLISH, so an excluded entry with any
        // uppercase letter never matches.
        Set whitelist = this.storage.getConfig().getExcludedServers();
        Server server = event.getServer();
        Preconditions.requireNonNull(server, messages[0]);
        String name = server.getInfo().getName();
        Locale eng = Locale.ENGLISH;
        if (name == null) {
            // A server with no name stops the handler with a NullPointerException carrying
            // messages[1].
            throw new NullPointerException(messages[1]);
        }
        // Excluded servers skip both the save and the bridge call.
        if (whitelist.contains(name.toLowerCase(eng))) {
            return;
        }

        (new SavePlayerTask(this.services, caller.getName(), caller.getUuid(), caller.getIp())).run();

        // true when the player holds at least one of the two permissions
        String[] permissions = {messages[2], messages[3]};
        boolean hasAny = false;
        for (String permission : permissions) {
            if (caller.hasPermission(permission)) {
                hasAny = true;
                break;
            }
        }

        // Only players with neither permission are handed to the bridge. The save above happens
        // for everyone on a server that is not excluded.
        if (!hasAny) {
            Preconditions.requireNonNull(caller, messages[4]);
            this.bridge.process(caller.getName(), caller.getUuid(), caller.getIp());
        }
    }

    public final SessionBridge getBridge() {
        return this.bridge;
    }

    public final PunishmentManager getEventBus() {
        return this.eventBus;
    }

    public final ConfigManager getStorage() {
        return this.storage;
    }

    public final SqlDatabase getSettings() {
        return this.settings;
    }

    @EventHandler
    public final void onServerConnect(@NotNull ServerConnectEvent event) {
        // Cancelled connects are not forwarded to the store.
        if (!event.isCancelled()) {
           this.eventBus.store.execute(event);
        }
    }

    public final PluginHost getServices() {
        return this.services;
    }

    /**
     * The providers are looked up in a fixed order and kept for the listener's lifetime.
     */
    public BungeeServerListener(@NotNull PluginHost services) {
        this.services = services;
        this.bridge = (SessionBridge)this.services.getProvider(SessionBridge.class);
        this.storage = (ConfigManager)this.services.getProvider(ConfigManager.class);
        this.eventBus = (PunishmentManager)this.services.getProvider(PunishmentManager.class);
        this.settings = (SqlDatabase)this.services.getProvider(SqlDatabase.class);
    }

    static {
        // Runs at class load, so messages is filled before any handler can index it.
        initStrings();
    }
}
