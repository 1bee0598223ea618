/*
 * Adapts a Bukkit CommandSender to CommandSender2. Names, permissions and messages go straight to
 * the wrapped sender. Player-only queries are answered from the Player when the sender is one,
 * with fallbacks for console and other senders.
 */
package welsara;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

final class BukkitUser extends CommandSender2 {
   private final BukkitPlugin plugin;
   private final CommandSender sender;

   BukkitUser(BukkitPlugin plugin, CommandSender sender) {
      this.plugin = plugin;
      this.sender = sender;
   }

   @Override
   public String getName() {
      return this.sender.getName();
   }

   @Override
   public String getUuid() {
      // Non-players have no UUID, so their name is returned instead.
      return this.sender instanceof Player ? ((Player) this.sender).getUniqueId().toString() : this.getName();
   }

   @Override
   public String getIp() {
      // A player with no known socket address yields null, as every non-player does.
      if (this.sender instanceof Player && ((Player) this.sender).getAddress() != null) {
         return ((Player) this.sender).getAddress().getAddress().getHostAddress();
      }
      return null;
   }

   @Override
   public String getServerName() {
      // This is the player's world name; it is null for non-players.
      return this.sender instanceof Player ? ((Player) this.sender).getWorld().getName() : null;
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
      return this.sender instanceof ConsoleCommandSender;
   }

   @Override
   public boolean isOnline() {
      // Non-players always count as online; a player counts only while in the server's
      // online-player collection.
      return !(this.sender instanceof Player) || this.plugin.getServer().getOnlinePlayers().contains(this.sender);
   }

   @Override
   public void sendMessage(String message) {
      this.sender.sendMessage(message);
   }

   @Override
   public boolean supportsJson() {
      return false;
   }

   @Override
   public void sendJsonMessage(String json) {
      // The JSON component is flattened to legacy formatted text, matching supportsJson reporting
      // false.
      this.sender.sendMessage(TextComponent.toLegacyText(ComponentSerializer.parse(json)));
   }

   @Override
   public void sendPluginMessage(String channel, byte[] data) {
      // Only players get plugin messages, sent on behalf of the owning plugin; for other senders
      // the call does nothing.
      if (this.sender instanceof Player) {
         ((Player) this.sender).sendPluginMessage(this.plugin, channel, data);
      }
   }
}
