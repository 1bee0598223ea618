/*
 * Velocity-side helpers kept in one shared instance. They turn legacy text into Adventure
 * components, find plugins that depend on a given id, and read or answer a ServerPreConnectEvent.
 * The proxy is fetched from PluginRegistry's host on every call, so the host must be a
 * VelocityPlugin and registered before any of these methods run.
 */
package welsara;

import com.velocitypowered.api.event.player.PlayerChatEvent;
import com.velocitypowered.api.event.player.ServerPreConnectEvent;
import com.velocitypowered.api.plugin.PluginContainer;
import com.velocitypowered.api.plugin.meta.PluginDependency;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.jetbrains.annotations.NotNull;

@Platform(value = 2)
final class VelocityHelper {
   protected static final VelocityHelper INSTANCE = new VelocityHelper();

   private VelocityHelper() {
   }

   private static ProxyServer proxy() {
      // A host of any other type makes this cast throw ClassCastException.
      return ((VelocityPlugin)PluginRegistry.INSTANCE.getHost()).getProxy();
   }

   public final boolean isOnlineMode() {
      return proxy().getConfiguration().isOnlineMode();
   }

   public final Component parse(@NotNull CharSequence text) {
      // Section-sign codes become styling, so "§cBanned" turns into a red component with the text
      // "Banned".
      return LegacyComponentSerializer.legacySection().deserialize(text.toString());
   }

   public final List<String> parseComponents(@NotNull String id) {
      List<String> names = new ArrayList<>();
      for (PluginContainer plugin : proxy().getPluginManager().getPlugins()) {
         for (PluginDependency dependency : plugin.getDescription().getDependencies()) {
            // The break stops at the first matching dependency, so each plugin's id is added at
            // most once.
            if (dependency.getId().equals(id)) {
               names.add(plugin.getDescription().getId());
               break;
            }
         }
      }
      return names;
   }

   public final PlayerInfo toPlayerInfo(@NotNull Object event) {
      if (event instanceof ServerPreConnectEvent) {
         Player player = ((ServerPreConnectEvent)event).getPlayer();
         return new PlayerInfo(player.getUsername(), player.getUniqueId().toString(), player.getRemoteAddress().getAddress().getHostAddress());
      }
      // Only ServerPreConnectEvent is handled; any other event goes to ErrorsKt.throwError, and
      // the cast only satisfies the return type.
      return (PlayerInfo)(Object)ErrorsKt.throwError();
   }

   public final String getTargetName(@NotNull Object event) {
      if (event instanceof ServerPreConnectEvent) {
         return ((ServerPreConnectEvent)event).getOriginalServer().getServerInfo().getName();
      }
      return (String)(Object)ErrorsKt.throwError();
   }

   /**
    * For a chat event only the chat is denied, and message and kick are ignored; other event types
    * are left untouched.
    */
   public final void sendMessage(@NotNull Object event, @NotNull CharSequence message, boolean kick) {
      if (event instanceof ServerPreConnectEvent) {
         ServerPreConnectEvent connect = (ServerPreConnectEvent)event;
         connect.setResult(ServerPreConnectEvent.ServerResult.denied());
         // a player not yet on any server is refused with the message; without kick, one already on a server is told it
         if (connect.getPlayer().getCurrentServer().isEmpty()) {
            // The two other cases show nothing: no server and no kick, or a current server with
            // kick.
            if (kick) {
               connect.getPlayer().disconnect(this.parse(message));
            }
         } else if (!kick) {
            connect.getPlayer().sendMessage(this.parse(message));
         }
      } else if (event instanceof PlayerChatEvent) {
         ((PlayerChatEvent)event).setResult(PlayerChatEvent.ChatResult.denied());
      }
   }

   public static void sendMessage$default(VelocityHelper parser, Object event, CharSequence message, boolean kick, int mask, Object marker) {
      // Each mask bit restores one default: 2 blanks the message and 4 sets kick to true. Mask 6
      // does both, and mask 4 keeps the given message.
      if ((mask & 2) != 0) {
         message = "";
      }
      if ((mask & 4) != 0) {
         kick = true;
      }
      parser.sendMessage(event, message, kick);
   }
}
