/*
 * Holds fixed chat colours for the plugin's messages. PRIMARY and ERROR are both red, and ACCENT
 * and HIGHLIGHT are both yellow. EMPHASIS holds BOLD, a format code and not a colour.
 */
package welsara;

import net.md_5.bungee.api.ChatColor;

final class Colors {
   public static final ChatColor PRIMARY = ChatColor.RED;
   public static final ChatColor SECONDARY = ChatColor.GRAY;
   public static final ChatColor ACCENT = ChatColor.YELLOW;
   public static final ChatColor HIGHLIGHT = ChatColor.YELLOW;
   public static final ChatColor EMPHASIS = ChatColor.BOLD;
   public static final ChatColor ERROR = ChatColor.RED;
   public static final ChatColor HEADER = ChatColor.GOLD;
   public static final ChatColor HINT = ChatColor.DARK_GRAY;
   public static final ChatColor TEXT = ChatColor.GRAY;
   public static final ChatColor VALUE = ChatColor.WHITE;
}
