/*
 * Holds an optional string and tests names: a name is accepted when it is non-null, non-empty and
 * has no whitespace, and rejects and isExempt report the opposite.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

final class ExemptionUtils {
   /**
    * Built with a null argument; nothing in this class reads it.
    */
   public static final CommandArgResolver Companion = new CommandArgResolver(null);
   public static final ExemptionUtils INSTANCE = new ExemptionUtils(null);
   @Nullable
   private final String value;

   public ExemptionUtils(@Nullable String value) {
      this.value = value;
   }

   @Nullable
   public final String getValue() {
      return this.value;
   }

   public static final ExemptionUtils empty() {
      return new ExemptionUtils(null);
   }

   // A name is usable when it has text and no whitespace
   public final boolean accepts(@Nullable String name) {
      return name != null && !name.isEmpty() && name.chars().noneMatch(Character::isWhitespace);
   }

   public final boolean rejects(@Nullable String name) {
      return !this.accepts(name);
   }

   public final boolean isExempt(@Nullable String name) {
      // Same answer as rejects: null, "" and "a b" are exempt, "abc" is not.
      return this.rejects(name);
   }
}
