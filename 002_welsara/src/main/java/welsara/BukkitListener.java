/*
 * Being a Bukkit Listener, it is handed by registerListeners to the plugin manager.
 */
package welsara;

import org.bukkit.event.Listener;

@Platform(
   value = 0
)
interface BukkitListener extends PluginListener, Listener {
}
