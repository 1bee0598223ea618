/*
 * Lists and counts the players connected to a Velocity proxy, wrapping each as a command user
 * through the host plugin, which must be a VelocityPlugin. Registering adds a
 * VelocityServerListener to the host.
 */
package welsara;

import com.velocitypowered.api.proxy.Player;

import java.util.Collection;
import java.util.Iterator;

@Platform(2)
class VelocityOnlinePlayers extends AbstractCommandGroup {

    public VelocityOnlinePlayers(PluginHost pluginHost) {
        super(pluginHost);
    }

    @Override
    public void register() {
        // the proxy listeners of Velocity, as DisconnectListener registers those of BungeeCord
        this.plugin.registerListeners(new PluginListener[] { new VelocityServerListener(this.plugin) });
    }

    /**
     * Shared by getArgCount and getSubcommands; each call asks the proxy afresh, so the count and
     * the array reflect the players present at the time of each call.
     */
    private final Collection getOnlinePlayers() {
        return ((VelocityPlugin) plugin).getProxy().getAllPlayers();
    }

    @Override
    public int getArgCount() {
        return getOnlinePlayers().size();
    }

    @Override
    public CommandSender2[] getSubcommands() {
        PluginHost plugin = this.plugin;
        Collection onlinePlayers = getOnlinePlayers();
        // An empty proxy returns the shared CommandSender2.EMPTY instead of a new array.
        if (onlinePlayers.isEmpty()) {
            return CommandSender2.EMPTY;
        }
        CommandSender2[] users = new CommandSender2[onlinePlayers.size()];
        int index = 0;
        Iterator iterator = onlinePlayers.iterator();
        while (iterator.hasNext()) {
            int i = index;
            int i2 = i + 1;
            Player player = (Player) iterator.next();
            users[i] = plugin.toUser(player);
            index = i2;
        }
        return users;
    }
}
