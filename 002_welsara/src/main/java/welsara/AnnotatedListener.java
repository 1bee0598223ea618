package welsara;

import net.md_5.bungee.api.plugin.Listener;

@Order(value = 1)
interface AnnotatedListener extends EventListener, Listener
{
}
