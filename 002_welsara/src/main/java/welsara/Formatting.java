package welsara;

import net.md_5.bungee.api.ChatColor;

// The palette of Colors under the names InfoReporter uses.
final class Formatting {
   static final ChatColor TEXT = Colors.TEXT;
   static final ChatColor HIGHLIGHT = Colors.HIGHLIGHT;
   static final ChatColor EMPHASIS = Colors.EMPHASIS;

   private Formatting() {
   }
}
