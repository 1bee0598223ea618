/*
 * Holds a single constant, set when the class is loaded.
 */
package welsara;

import net.md_5.bungee.api.ChatColor;

// The colour that follows a player name in a message; one of the ChatColors.
final class TextStyle {
   static final ChatColor NAME_SUFFIX = ChatColor.RESET;
}
