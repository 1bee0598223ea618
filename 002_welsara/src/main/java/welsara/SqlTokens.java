/*
 * Static colour constants copied from Colors when the class is initialised.
 */
package welsara;

import net.md_5.bungee.api.ChatColor;

// The two colours a count line alternates between; two of the Colors.
final class SqlTokens {
   static final ChatColor open = Colors.TEXT;
   static final ChatColor close = Colors.VALUE;
}
