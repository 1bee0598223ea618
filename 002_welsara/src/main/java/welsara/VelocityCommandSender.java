/*
 * Adapts a Velocity CommandSource to CommandSender2, and each method branches on whether the
 * source is a Player. A non-player takes its name from VelocityPlugin.strings[6] and reuses that
 * name as its uuid. It has no address or server, so those come back null.
 */
package welsara;

import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ServerConnection;
import com.velocitypowered.api.proxy.messages.LegacyChannelIdentifier;

import net.kyori.adventure.text.serializer.gson.GsonComponentSerializer;

final class VelocityCommandSender extends CommandSender2 {
   private final VelocityPlugin plugin;
   private final CommandSource source;

   VelocityCommandSender(VelocityPlugin plugin, CommandSource source) {
      this.plugin = plugin;
      this.source = source;
   }

   @Override
   public String getName() {
      // the same name the plugin caches this sender under
      return this.source instanceof Player ? ((Player) this.source).getUsername() : VelocityPlugin.strings[6];
   }

   @Override
   public String getUuid() {
      return this.source instanceof Player ? ((Player) this.source).getUniqueId().toString() : this.getName();
   }

   @Override
   public String getIp() {
      return this.source instanceof Player ? ((Player) this.source).getRemoteAddress().getAddress().getHostAddress() : null;
   }

   @Override
   public String getServerName() {
      // Null when the player has no current server connection.
      return this.source instanceof Player ? ((Player) this.source).getCurrentServer().map(server -> server.getServerInfo().getName()).orElse(null) : null;
   }

   @Override
   public Object getHandle() {
      return this.source;
   }

   @Override
   public boolean hasPermission(String permission) {
      return this.source.hasPermission(permission);
   }

   @Override
   public boolean isConsole() {
      // Compares identity with the proxy's one console source, so a non-player source that is not
      // the console reports false.
      return this.source == this.plugin.getProxy().getConsoleCommandSource();
   }

   @Override
   public boolean isOnline() {
      // Non-players always count as online. A Player object counts as online only while the proxy
      // still lists it, so a kept reference to a player who left gives false.
      return !(this.source instanceof Player) || this.plugin.getProxy().getAllPlayers().contains(this.source);
   }

   @Override
   public void sendMessage(String message) {
      this.source.sendMessage(VelocityHelper.INSTANCE.parse(message));
   }

   @Override
   public boolean supportsJson() {
      return this.source instanceof Player;
   }

   @Override
   public void sendJsonMessage(String json) {
      this.source.sendMessage(GsonComponentSerializer.gson().deserialize(json));
   }

   @Override
   public void sendPluginMessage(String channel, byte[] data) {
      if (this.source instanceof Player) {
         ServerConnection server = ((Player) this.source).getCurrentServer().orElse(null);
         if (server != null) {
            server.sendPluginMessage(new LegacyChannelIdentifier(channel), data);
         }
      }
   }
}
