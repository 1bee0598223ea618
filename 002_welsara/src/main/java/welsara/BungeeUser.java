/*
 * Adapts a BungeeCord CommandSender to CommandSender2 so that players and the console can be
 * handled alike. Player-only data, namely uuid, ip and current server, is read only when the
 * sender is a ProxiedPlayer. Other senders get their name as uuid and null for ip and server.
 * Plain text is sent as legacy-formatted components, and JSON is parsed with ComponentSerializer.
 */
package welsara;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.chat.ComponentSerializer;

final class BungeeUser extends CommandSender2 {
   private final BungeePlugin plugin;
   private final CommandSender sender;

   BungeeUser(BungeePlugin plugin, CommandSender sender) {
      this.plugin = plugin;
      this.sender = sender;
   }

   @Override
   public String getName() {
      return this.sender.getName();
   }

   @Override
   public String getUuid() {
      // Non-players have no UUID, so their name stands in. The console's uuid therefore equals its
      // name.
      return this.sender instanceof ProxiedPlayer ? ((ProxiedPlayer) this.sender).getUniqueId().toString() : this.getName();
   }

   @Override
   public String getIp() {
      if (this.sender instanceof ProxiedPlayer) {
         SocketAddress address = ((ProxiedPlayer) this.sender).getSocketAddress();
         // Addresses of other socket types yield null, just like non-players.
         if (address instanceof InetSocketAddress) {
            return ((InetSocketAddress) address).getAddress().getHostAddress();
         }
      }
      return null;
   }

   @Override
   public String getServerName() {
      // The server is null while the player is not connected to any backend, and then this returns
      // null.
      if (this.sender instanceof ProxiedPlayer && ((ProxiedPlayer) this.sender).getServer() != null) {
         return ((ProxiedPlayer) this.sender).getServer().getInfo().getName();
      }
      return null;
   }

   @Override
   public Object getHandle() {
      return this.sender;
   }

   @Override
   public boolean hasPermission(String permission) {
      return this.sender.hasPermission(permission);
   }

   @Override
   public boolean isConsole() {
      // This is an identity check against the proxy's own console sender.
      return this.sender == this.plugin.getProxy().getConsole();
   }

   @Override
   public boolean isOnline() {
      // Non-player senders always count as online.
      return !(this.sender instanceof ProxiedPlayer) || ((ProxiedPlayer) this.sender).isConnected();
   }

   @Override
   public void sendMessage(String message) {
      this.sender.sendMessage(TextComponent.fromLegacyText(message));
   }

   @Override
   public boolean supportsJson() {
      // Only players are treated as able to render JSON.
      return this.sender instanceof ProxiedPlayer;
   }

   @Override
   public void sendJsonMessage(String json) {
      this.sender.sendMessage(ComponentSerializer.parse(json));
   }

   @Override
   public void sendPluginMessage(String channel, byte[] data) {
      // With no connected server there is no channel to write to, so the data is dropped without
      // an error.
      if (this.sender instanceof ProxiedPlayer && ((ProxiedPlayer) this.sender).getServer() != null) {
         ((ProxiedPlayer) this.sender).getServer().sendData(channel, data);
      }
   }
}
