/*
 * String helpers for suffix joining, name-based UUIDs, pattern replacement, placeholder detection
 * and substitution, and truncation, with fixed text taken from the static strings table.
 */
package welsara;
import net.md_5.bungee.api.ChatColor;
import kotlin.text.StringsKt;

import java.nio.charset.Charset;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class StringUtilsKt
{
  private static String[] strings;

  public static final CharSequence appendSuffixIfEnabled(@NotNull CharSequence $this$appendSuffixIfEnabled, boolean shouldPrepend, @Nullable CharSequence suffix)
  {
    // Returns the input unchanged when suffix is null or empty or the flag is false. Otherwise it
    // returns the input, strings[2] and the suffix.
    if ((suffix == null) || (suffix.length() <= 0) || (!shouldPrepend)) { return $this$appendSuffixIfEnabled;
    }
    
    return $this$appendSuffixIfEnabled.toString() + strings[2] + suffix;
  }
  
  public static final String nameToUuid(@NotNull String $this$nameToUuid) {
    // nameUUIDFromBytes builds an MD5-based version 3 UUID from the UTF-8 bytes of strings[7] plus
    // the name, so the same name always gives the same UUID.
    String str1 = strings[7] + $this$nameToUuid;Charset localCharset = kotlin.text.Charsets.UTF_8;return 
    
      UUID.nameUUIDFromBytes(str1.getBytes(localCharset)).toString();
  }
  
  public static final String sanitize(@NotNull CharSequence $this$sanitize) {
    // Compiles a new PatternWrapper on every call and replaces matches of strings[5] with
    // strings[6].
    return new PatternWrapper(strings[5]).replaceAll2($this$sanitize, strings[6]);
  }
  
  public static final boolean containsPlaceholder(@NotNull CharSequence charSequence) {
    return StringsKt.contains(charSequence, (CharSequence) strings[4], false);
  }
  
  public static final boolean needsNormalizing(@NotNull CharSequence text) { return containsPlaceholder(text); }

  public static final String normalize(@NotNull CharSequence text) { return sanitize(text); }

  public static final String prepend(char prefix, @NotNull CharSequence text) {
    String str = String.valueOf(prefix);return str + text.toString();
  }
  
  /**
   * replacements is a flat list of placeholder and replacement pairs, and an odd length throws
   * before any replacement is made. For example, ["a","1","b","2"] applies a to 1 and then b to 2,
   * so later pairs see the output of earlier ones.
   */
  public static final String replaceAllPairs(@NotNull CharSequence text, @NotNull CharSequence[] replacements) {
    String result = text.toString();int i = 0;
    int j = replacements.length;
    if (j % 2 == 1) {
      throw new ArrayIndexOutOfBoundsException(strings[0] + j);
    }
    while (i < j) {
      CharSequence placeholder = replacements[(i++)];
      CharSequence replacement = replacements[(i++)];
      
      result = PlaceholdersKt.replacePlaceholder((CharSequence) result, placeholder, (Object) replacement);
    }
    
    return result;
  }
  
  public static final String concat(@NotNull ChatColor $this$concat, @NotNull String string) {
    return $this$concat.toString() + string;
  }
  
  /**
   * Returns the same string when it already fits; otherwise it keeps the first maxLength
   * characters, so "hello" with 3 gives "hel". A negative maxLength makes substring throw.
   */
  public static final String truncate(@NotNull String $this$truncate, int maxLength) {
    if ($this$truncate.length() <= maxLength) {
      return $this$truncate;
    }
    return $this$truncate.substring(0, maxLength);
  }
  
  private static final void initStrings() {
    strings = new String[] { StringCipher.decode("", 524227012), StringCipher.decode("", -1155203972), StringCipher.decode("", -1296024283), StringCipher.decode("", 1893832174), StringCipher
      .decode("", -832606286), StringCipher.decode("", 1168856311), StringCipher.decode("", -1830869665), StringCipher.decode("", 360465923), StringCipher
      .decode("", -2072891837), StringCipher.decode("", 1860302445), StringCipher.decode("", -2046049030), StringCipher.decode("", 1693964433), StringCipher
      .decode("", -905416782), StringCipher.decode("", 999200116), StringCipher.decode("", -1985514109), StringCipher.decode("", -1633699846), StringCipher
      .decode("", -1223868984) };
  }
  




  static
  {
    initStrings();
  }
}
