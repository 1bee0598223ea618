/*
 * Marker interface that adds no members to PluginListener; only its Platform annotation sets it
 * apart.
 */
package welsara;

@Platform(value = 2)
interface VelocityListener extends PluginListener
{
}
