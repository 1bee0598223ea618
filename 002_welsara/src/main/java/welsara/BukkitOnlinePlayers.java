/*
 * Lists the players online on a Bukkit server as command users and counts them, reading the server
 * through the host plugin, which must be a BukkitPlugin or the casts fail with ClassCastException.
 */
package welsara;

import java.util.Collection;
import java.util.Iterator;

import org.bukkit.entity.Player;

@Platform(0)
class BukkitOnlinePlayers extends AbstractCommandGroup {

    @Override
    public void register() {
    }

    @Override
    public int getArgCount() {
        return ((BukkitPlugin) plugin).getServer().getOnlinePlayers().size();
    }

    @Override
    public CommandSender2[] getSubcommands() {
        java.util.Collection onlinePlayers = ((BukkitPlugin) plugin).getServer().getOnlinePlayers();
        if (onlinePlayers.isEmpty()) {
            return CommandSender2.EMPTY;
        }
        // The array is sized from the collection before iterating, then filled in iteration order
        // with each player wrapped by plugin.toUser.
        CommandSender2[] users = new CommandSender2[onlinePlayers.size()];
        int index = 0;
        Iterator iterator = onlinePlayers.iterator();
        while (iterator.hasNext()) {
            int i = index;
            int i2 = i + 1;
            Player target = (Player) iterator.next();
            users[i] = plugin.toUser(target);
            index = i2;
        }
        return users;
    }

    public BukkitOnlinePlayers(PluginHost pluginHost) {
        super(pluginHost);
    }
}
