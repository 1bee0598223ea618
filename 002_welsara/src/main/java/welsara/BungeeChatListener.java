/*
 * Forwards proxy chat from players to the chat handler in Settings, which is looked up once at
 * construction and reused for every event.
 */
package welsara;

import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.event.EventHandler;
import net.md_5.bungee.event.EventPriority;

import org.jetbrains.annotations.NotNull;

public final class BungeeChatListener implements BungeeListener {
   private final PluginHost plugin;
   private final Settings settings;

   public BungeeChatListener(@NotNull PluginHost plugin) {
      this.plugin = plugin;
      this.settings = (Settings) this.plugin.getProvider(Settings.class);
   }

   /**
    * At LOWEST priority this runs before other listeners; cancelled events and senders that are
    * not a ProxiedPlayer are skipped.
    */
   @EventHandler(priority = EventPriority.LOWEST)
   public final void onChat(@NotNull ChatEvent event) {
      if (!event.isCancelled() && event.getSender() instanceof ProxiedPlayer) {
         this.settings.getChatHandler().handleMessage(event, event.getMessage(), this.plugin.toUser(event.getSender()));
      }
   }
}
