/*
 * Lists and counts the players connected to a BungeeCord proxy, wrapping each as a command user.
 * register adds no listeners, and the host plugin must be a BungeePlugin.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

import net.md_5.bungee.api.connection.ProxiedPlayer;

@Platform(1)
class BungeeOnlinePlayers extends AbstractCommandGroup {
    public BungeeOnlinePlayers(PluginHost pluginHost) {
        super(pluginHost);
    }

    @Override
    public void register() {
    }

    /**
     * Both getSubcommands and getArgCount read the proxy through this, so each call sees the
     * proxy's current player collection.
     */
    private final Collection getOnlinePlayers() {
        return ((BungeePlugin) plugin).getProxy().getPlayers();
    }

    @Override
    public CommandSender2[] getSubcommands() {
        PluginHost plugin = this.plugin;
        Collection onlinePlayers = getOnlinePlayers();
        // With no players, the shared CommandSender2.EMPTY is returned instead of a new array.
        if (onlinePlayers.isEmpty()) {
            return CommandSender2.EMPTY;
        }
        CommandSender2[] users = new CommandSender2[onlinePlayers.size()];
        int index = 0;
        Iterator iterator = onlinePlayers.iterator();
        while (iterator.hasNext()) {
            int i = index;
            int i2 = i + 1;
            ProxiedPlayer target = (ProxiedPlayer) iterator.next();
            users[i] = plugin.toUser(target);
            index = i2;
        }
        return users;
    }

    @Override
    public int getArgCount() {
        return getOnlinePlayers().size();
    }
}
