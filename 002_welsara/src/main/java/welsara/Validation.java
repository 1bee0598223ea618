/*
 * Checks whether text is a uuid, a player name or an IP address literal, sorts it into one of
 * those kinds and puts uuids in one dashed form. Kotlin's Regex.matches must cover the whole text,
 * so any extra characters fail a check, and null fails every check.
 */
package welsara;

import com.google.common.net.InetAddresses;
import kotlin.text.Regex;

import org.jetbrains.annotations.Nullable;

final class Validation {
   public static final Regex uuidPattern = new Regex("[0-9a-fA-F]{8}-?[0-9a-fA-F]{4}-?[0-9a-fA-F]{4}-?[0-9a-fA-F]{4}-?[0-9a-fA-F]{12}");
   public static final Regex idFormat = new Regex("#?[0-9]{1,18}");
   private static final Regex namePattern = new Regex("[A-Za-z0-9_]{1,16}");

   public static final boolean isUuid(@Nullable String text) {
      return text != null && uuidPattern.matches(text);
   }

   public static final boolean looksLikeUuid(@Nullable String text) {
      // Only the length and the character set are checked, not where the dashes sit.
      return text != null && (text.length() == 32 || text.length() == 36) && text.chars().allMatch(c -> c == '-' || Character.digit(c, 16) >= 0);
   }

   public static final boolean isName(@Nullable String text) {
      return text != null && namePattern.matches(text);
   }

   public static final boolean isAddress(@Nullable String text) {
      return text != null && InetAddresses.isInetAddress(text);
   }

   // 0 = player name, 1 = uuid, 2 = ip address
   public static final int classify(@Nullable String text) {
      return isUuid(text) ? 1 : isAddress(text) ? 2 : 0;
   }

   // A uuid is given in its dashed form; any other text is left as it is
   public static final String normalize(@Nullable String text) {
      // Each dash is optional in uuidPattern, so dashes are stripped first and addDashes always
      // gets the 32-digit form.
      return text != null && isUuid(text) ? UuidProfileLookup.INSTANCE.addDashes(text.replace("-", "")) : text;
   }
}
