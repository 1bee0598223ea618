package welsara;

@Priority(value = 2)
interface VelocityListener extends PluginListener
{
}
