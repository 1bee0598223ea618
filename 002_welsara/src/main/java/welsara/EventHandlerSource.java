package welsara;

import org.bukkit.event.Listener;

@Priority(
   value = 0
)
interface EventHandlerSource extends Marker4, Listener {
}
