/*
 * Marker type for listeners on the BungeeCord platform (Platform value 1).
 */
package welsara;

import net.md_5.bungee.api.plugin.Listener;

@Platform(value = 1)
interface BungeeListener extends PluginListener, Listener
{
}
