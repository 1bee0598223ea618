/*
 * A single static value, set when the class is first initialised.
 */
package welsara;

import net.md_5.bungee.api.ChatColor;

// The colour that starts a plain status line; one of the Colors.
final class MessagePrefix {
   public static final ChatColor value = Colors.PRIMARY;
}
