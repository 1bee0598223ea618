package welsara;

import org.bukkit.event.Listener;

@Priority(
   value = 0
)
interface EventHandlerSource extends Marker3, Listener {
}
