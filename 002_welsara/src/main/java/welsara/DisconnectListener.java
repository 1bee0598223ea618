/*
 * Tracks BungeeCord player disconnects and registers the proxy-side listeners. onEnable rejects
 * any platform other than 1, then adds this object as a listener group and registers it along with
 * four Bungee listeners. Each disconnect drops the player's cached sender and raises the stored
 * peak online count when the current count is higher.
 */
package welsara;

import net.md_5.bungee.api.event.PlayerDisconnectEvent;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

@Platform(value = 1)
public final class DisconnectListener extends BungeeOnlinePlayers implements BungeeListener {
    private static String[] strings;

    @Override
    public void unregister() {
        this.plugin.unregisterListeners(new PluginListener[] { (PluginListener)this });
    }

    private static final void initStrings() {
        DisconnectListener.strings = new String[] { StringDecoder.decode("", -1224318430) };
    }

    static {
        initStrings();
    }

    public DisconnectListener(@NotNull final PluginHost plugin) {
        super(plugin);
    }

    @EventHandler
    public final void onPlayerDisconnect(@NotNull final PlayerDisconnectEvent playerDisconnectEvent) {
        this.plugin.removeCachedSender(playerDisconnectEvent.getPlayer());
        final ConfigManager config2 = (ConfigManager)this.plugin.getProvider(ConfigManager.class);
        // The peak only grows: with 40 stored and 52 online it becomes 52, while with 60 stored it
        // stays 60.
        final int n = config2.getPeakOnline();
        final int online = ProxyHelper.instance.getOnlineCount();
        config2.setPeakOnline(Math.max(n, online));
    }

    @Override
    public void onEnable() {
        final int platform = this.plugin.getPlatform();
        // Fails fast with an IllegalArgumentException carrying table entry 0 before anything is
        // registered.
        if (platform != 1) {
            throw new IllegalArgumentException(DisconnectListener.strings[0].toString());
        }
        this.plugin.addListener((AbstractCommandGroup)this);
        this.plugin.registerListeners(new PluginListener[] { (PluginListener) this });
        this.plugin.registerListeners(new PluginListener[] { new BungeeLockdownListener(this.plugin), new BungeeServerListener(this.plugin), new BungeeChatListener(this.plugin), new BungeeLoginListener(this.plugin) });
    }
}
