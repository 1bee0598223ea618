/*
 * Public, mutable prefix and suffix, both null until assigned; the constructor only passes the
 * plugin up.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

// The text around a parameter mark in expanded statements (see EncryptedString.toString).
final class TableSettings extends AbstractDatabase {
   public String prefix;
   public String suffix;

   TableSettings(@NotNull PluginHost plugin) {
      super(plugin);
   }
}
