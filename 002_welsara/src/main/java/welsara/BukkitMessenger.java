/*
 * Parses the JSON into BungeeCord components, flattens them to legacy colour-coded text and sends
 * that; handle must be a Bukkit CommandSender.
 */
package welsara;

import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.command.CommandSender;

// Sends a chat-component (JSON) message to a Bukkit sender.
final class BukkitMessenger {
   static final BukkitMessenger INSTANCE = new BukkitMessenger();

   public final void send(Object handle, String json) {
      ((CommandSender) handle).sendMessage(TextComponent.toLegacyText(ComponentSerializer.parse(json)));
   }
}
