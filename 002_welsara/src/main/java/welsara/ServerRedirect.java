/*
 * Holds a label and a server name for a task the PunishmentManager keeps in its task field. start
 * may broadcast the label, cancel clears the manager's field only while it still points at this
 * object, and redirect hands a connect event to ProxyHelper.
 */
package welsara;

import net.md_5.bungee.api.event.ServerConnectEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// The server under lockdown, held by PunishmentManager while it lasts.
final class ServerRedirect {
   private final PluginHost plugin;
   private final CharSequence label;
   private final String serverName;
   private final boolean silent;

   ServerRedirect(@NotNull PluginHost plugin, @Nullable CharSequence label, @NotNull String serverName, boolean silent) {
      this.plugin = plugin;
      this.label = label;
      this.serverName = serverName;
      this.silent = silent;
   }

   public final void start() {
      // Nothing is broadcast when the redirect is silent or has no label.
      if (!this.silent && this.label != null) {
         ((PunishmentManager) this.plugin.getProvider(PunishmentManager.class)).broadcastMessage(null, this.label, null, false);
      }
   }

   public final void cancel() {
      PunishmentManager manager = (PunishmentManager) this.plugin.getProvider(PunishmentManager.class);
      // The identity check stops a cancelled older task from clearing a newer task that has
      // already replaced it.
      if (manager.task == this) {
         manager.task = null;
      }
   }

   public final void redirect(@NotNull ServerConnectEvent event, @Nullable String message, boolean kick) {
      ProxyHelper.sendMessage$default(ProxyHelper.instance, event, message, null, kick, message == null ? 6 : 4, null);
   }

   /**
    * Default-argument bridge: mask bit 2 drops the given message and bit 4 forces kick to true, so
    * mask 6 redirects with no message and with a kick.
    */
   public static void redirect(ServerRedirect redirect, ServerConnectEvent event, String message, boolean kick, int mask, Object marker) {
      if ((mask & 2) != 0) {
         message = null;
      }
      if ((mask & 4) != 0) {
         kick = true;
      }
      redirect.redirect(event, message, kick);
   }

   public final CharSequence getLabel() {
      return this.label;
   }

   public final String getServerName() {
      return this.serverName;
   }

   public final PluginHost getPlugin() {
      return this.plugin;
   }

   /**
    * Fetched from ConfigManager on every call, so it reflects the config at that moment.
    */
   public final Config getConfig() {
      return ((ConfigManager) this.plugin.getProvider(ConfigManager.class)).getConfig();
   }
}
