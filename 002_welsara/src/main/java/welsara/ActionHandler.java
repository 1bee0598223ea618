/*
 * On each login, builds a PunishmentAction from the player, the IP taken from the host's sender
 * wrapper and the shared providers, and hands it to SqlDatabase.schedule. The static
 * applyPunishment gives other classes access to the private one. That method builds the broadcast
 * text for the punishment and passes a KickTask to BukkitHelper.callSync.
 */
package welsara;

import java.util.concurrent.Executors;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerLoginEvent;
import org.jetbrains.annotations.NotNull;

// Checks a player who logged in against the bans (PunishmentAction) and kicks on the main thread (KickTask)
final class ActionHandler implements BukkitListener {
    private final PluginHost plugin;
    private final ConfigManager config;
    private final PunishmentManager manager;
    private final SqlDatabase database;

    /**
     * Providers are looked up once here and kept, so a provider the host replaces later is not
     * seen.
     */
    ActionHandler(@NotNull PluginHost plugin) {
        this.plugin = plugin;
        this.config = (ConfigManager) plugin.getProvider(ConfigManager.class);
        this.manager = (PunishmentManager) plugin.getProvider(PunishmentManager.class);
        this.database = (SqlDatabase) plugin.getProvider(SqlDatabase.class);
    }

    @EventHandler
    public final void onPlayerLogin(@NotNull PlayerLoginEvent event) {
        Player player = event.getPlayer();
        String ip = this.plugin.toUser(player).getIp();
        // onPlayerLogin returns without waiting for the action and never denies the event itself.
        this.database.schedule(new PunishmentAction(this, player, player.getUniqueId().toString(), ip, this.config, this.manager, player.getName(), new BooleanWrapper(), this.database));
    }

    private final void applyPunishment(CommandSender2 sender, String uuid, String name, String ip, Punishment punishment, PunishmentManager manager, ConfigManager config, DatabaseSession database) {
        CharSequence message = manager.buildBroadcast(punishment, name, uuid, ip, -1, database);
        // Executors.callable turns the KickTask into a Callable that returns null; the sender's
        // handle must be a Player, or the cast throws.
        BukkitHelper.INSTANCE.callSync(Executors.callable(new KickTask(this, (Player) sender.getHandle(), message.toString())));
    }

    public static final void applyPunishment(ActionHandler handler, CommandSender2 sender, String uuid, String name, String ip, Punishment punishment, PunishmentManager manager, ConfigManager config, DatabaseSession database) {
        handler.applyPunishment(sender, uuid, name, ip, punishment, manager, config, database);
    }
}
