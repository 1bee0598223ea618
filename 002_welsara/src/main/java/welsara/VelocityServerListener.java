/*
 * Handles three proxy events. After a server connection it saves the player and hands anyone
 * without an exempting permission to the session bridge. Allowed chat goes to the chat handler
 * from Settings. An allowed pre-connect is checked by a ServerPreConnectTask that runs
 * asynchronously with this listener and reads the collaborators through the getters. All four
 * collaborators come from the host's providers once, in the constructor.
 */
package welsara;

import com.velocitypowered.api.event.EventTask;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerConnectedEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.proxy.server.RegisteredServer;

import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

final class VelocityServerListener implements VelocityListener {
   private final SessionBridge session;
   private final ConfigManager config;
   private final PunishmentManager messenger;
   private final SqlDatabase database;
   private static String[] strings;

   public final SessionBridge getSession() {
      return this.session;
   }

   public final SqlDatabase getDatabase() {
      return this.database;
   }

   public final ConfigManager getConfig() {
      return this.config;
   }

   public final PunishmentManager getMessenger() {
      return this.messenger;
   }

   @Subscribe
   public final void onServerConnected(@NotNull ServerConnectedEvent event) {
      CommandSender2 player = PluginRegistry.INSTANCE.getHost().toUser(event.getPlayer());
      // List.copyOf takes a snapshot and throws NullPointerException if the configured list holds
      // a null.
      List servers = List.copyOf(this.config.getConfig().getExcludedServers());
      RegisteredServer server = event.getServer();
      String name = server.getServerInfo().getName();
      // servers named in the filter are skipped
      if (servers.contains(name.toLowerCase(Locale.ENGLISH))) {
         return;
      }

      (new SavePlayerTask(PluginRegistry.INSTANCE.getHost(), player.getName(), player.getUuid(), player.getIp())).run();
      String[] permissions = new String[]{strings[2], strings[3]};
      boolean permitted = false;
      for (String node : permissions) {
         if (player.hasPermission(node)) {
            permitted = true;
            break;
         }
      }

      // players holding any of these permissions are left alone
      if (!permitted) {
         this.session.process(player.getName(), player.getUuid(), player.getIp());
      }
   }

   @Subscribe
   public final void onChat(@NotNull PlayerChatEvent event) {
      if (event.getResult().isAllowed()) {
         ((Settings) PluginRegistry.INSTANCE.getHost().getProvider(Settings.class)).getChatHandler().handleMessage(event, event.getMessage(), PluginRegistry.INSTANCE.getHost().toUser(event.getPlayer()));
      }
   }

   @Subscribe
   public final EventTask onServerPreConnect(@NotNull ServerPreConnectEvent event) {
      // Connections another listener already denied are not checked again; otherwise the event
      // waits for the task, which runs off the event thread.
      return !event.getResult().isAllowed() ? null : EventTask.async(new ServerPreConnectTask(this, event));
   }

   private static final void initStrings() {
      strings = new String[]{
         StringDecoder.decode("", -678826771),
         StringDecoder.decode("", 145033172),
         StringDecoder.decode("", -1284737255),
         StringDecoder.decode("", -2088077499),
         StringDecoder.decode("", 1728283181)
      };
   }

   /**
    * The host must already hold all four providers, and a provider of another type fails the cast.
    */
   public VelocityServerListener(@NotNull PluginHost plugin) {
      this.session = (SessionBridge) plugin.getProvider(SessionBridge.class);
      this.config = (ConfigManager) plugin.getProvider(ConfigManager.class);
      this.messenger = (PunishmentManager) plugin.getProvider(PunishmentManager.class);
      this.database = (SqlDatabase) plugin.getProvider(SqlDatabase.class);
   }

   static {
      // Runs once when the class loads, before any handler reads strings.
      initStrings();
   }
}
