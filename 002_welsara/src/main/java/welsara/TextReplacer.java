/*
 * A singleton that replaces every literal occurrence, so "a-b-c" with "-" and "+" gives "a+b+c".
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class TextReplacer {
   public static final TextReplacer INSTANCE = new TextReplacer();

   private TextReplacer() {
   }

   public final String replace(@NotNull CharSequence text, @NotNull String oldValue, @NotNull String newValue) {
      return text.toString().replace(oldValue, newValue);
   }
}
