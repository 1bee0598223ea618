package welsara;

import net.md_5.bungee.api.ChatColor;

// The colour that starts a plain status line; one of the Colors.
final class Styles {
   public static final ChatColor primary = Colors.PRIMARY;
}
