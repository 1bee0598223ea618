/*
 * Holds each uncancelled login until the PunishmentManager's store has processed it.
 * registerIntent pauses the login, runTask does the work, and completeIntent releases it.
 */
package welsara;

import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.event.EventHandler;

import org.jetbrains.annotations.NotNull;

public final class BungeeLoginListener implements BungeeListener {
   private final PluginHost plugin;
   private final PunishmentManager manager;

   public BungeeLoginListener(@NotNull PluginHost plugin) {
      this.plugin = plugin;
      this.manager = (PunishmentManager) this.plugin.getProvider(PunishmentManager.class);
   }

   @EventHandler
   public final void onLogin(@NotNull LoginEvent event) {
      if (!event.isCancelled()) {
         event.registerIntent((Plugin) this.plugin);
         this.plugin.runTask(() -> {
            try {
               this.manager.store.execute(event);
            } finally {
               event.completeIntent((Plugin) this.plugin);
            }
         });
      }
   }
}
