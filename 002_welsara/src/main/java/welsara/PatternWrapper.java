/*
 * Wraps a compiled Pattern to offer whole-input matching, first or all replacement and limited
 * splitting. The String constructor compiles its source and then defers to the Pattern
 * constructor. Argument and result checks take their messages from the static strings table, which
 * is filled before any instance exists.
 */
package welsara;
import kotlin.ranges.RangesKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;

public final class PatternWrapper implements Serializable {
   private final Pattern pattern;

   @NotNull
   public final String replaceAll2(@NotNull CharSequence input, @NotNull String replacement) {
      Preconditions.checkNotNull(input, strings[11]);
      Preconditions.checkNotNull(replacement, strings[12]);
      String result = this.pattern.matcher(input).replaceAll(replacement);
      Preconditions.requireNonNull(result, strings[13]);
      return result;
   }

   @NotNull
   public final String replaceFirst2(@NotNull CharSequence input, @NotNull String replacement) {
      Preconditions.checkNotNull(input, strings[17]);
      Preconditions.checkNotNull(replacement, strings[18]);
      String result = this.pattern.matcher(input).replaceFirst(replacement);
      Preconditions.requireNonNull(result, strings[19]);
      return result;
   }

   public final boolean matches2(@NotNull CharSequence input) {
      Preconditions.checkNotNull(input, strings[2]);
      // Uses matches(), so the pattern must cover the entire input; a match on only part of it
      // gives false.
      return this.pattern.matcher(input).matches();
   }

   @NotNull
   @Override
   public String toString() {
      String result = this.pattern.toString();
      Preconditions.requireNonNull(result, strings[22]);
      return result;
   }

   @NotNull
   public final Pattern getPattern() {
      return this.pattern;
   }

   private final Object toSerializedForm() {
      // Source text plus flag bits is enough for Pattern.compile to rebuild an equivalent pattern.
      String source = this.pattern.pattern();
      Preconditions.requireNonNull(source, strings[23]);
      return new SerializedPattern(source, this.pattern.flags());
   }

   public PatternWrapper(@NotNull String pattern) {
      this(compile(pattern));
   }

   // Validates and compiles the source before delegating to the Pattern constructor.
   private static Pattern compile(@NotNull String pattern) {
      Preconditions.checkNotNull(pattern, strings[25]);
      // Pattern.compile throws PatternSyntaxException for an invalid expression, so a bad source
      // fails here before any wrapper is built.
      Pattern compiled = Pattern.compile(pattern);
      Preconditions.requireNonNull(compiled, strings[26]);
      return compiled;
   }

   // Splits around matches; a limit of 0 means no limit, otherwise at most limit parts are returned.
   @NotNull
   public final List split(@NotNull CharSequence input, int limit) {
      Preconditions.checkNotNull(input, strings[20]);
      // A negative limit is rejected with an IllegalArgumentException whose message ends with the
      // limit and a period.
      if (limit < 0) {
         String message = strings[21] + limit + '.';
         throw new IllegalArgumentException(message.toString());
      }

      Matcher matcher = this.pattern.matcher(input);
      // No match, or a limit of 1, skips splitting and returns a one-element list holding the
      // whole input.
      if (matcher.find() && limit != 1) {
         ArrayList list = new ArrayList<>(limit > 0 ? RangesKt.coerceAtMost(limit, 10) : 10);
         int lastEnd = 0;
         // The loop stops once limit minus one leading parts exist, leaving room for the
         // remainder; with limit 0 this is -1 and only running out of matches stops it. For "," on
         // "a,b,c" with limit 2, the loop adds "a" and the tail gives ["a", "b,c"].
         int lastSplitIndex = limit - 1;
         do {
            list.add(input.subSequence(lastEnd, matcher.start()).toString());
            lastEnd = matcher.end();
         } while ((lastSplitIndex < 0 || list.size() != lastSplitIndex) && matcher.find());

         // The tail after the last consumed match is added in every case, so trailing empty parts
         // are kept: "," on "a,b," with limit 0 yields three parts, the last one empty.
         list.add(input.subSequence(lastEnd, input.length()).toString());
         return (List)list;
      }

      return ListUtils.listOf(input.toString());
   }

   private static String[] strings;

   protected static final StringTable EMPTY;

   static {
      // strings must be filled before any constructor or method runs, because every Preconditions
      // call here indexes into it.
      initStrings();
      EMPTY = new StringTable(null);
   }

   private static final void initStrings() {
      PatternWrapper.strings = new String[]{
         StringCipher.decode("", 1952024529),
         StringCipher.decode("", 1006982915),
         StringCipher.decode("", 1834927952),
         StringCipher.decode("", 1627146691),
         StringCipher.decode("", 1289660973),
         StringCipher.decode("", 666297642),
         StringCipher.decode("", 1156411674),
         StringCipher.decode("", 2079859033),
         StringCipher.decode("", -1369646166),
         StringCipher.decode("", -1760397886),
         StringCipher.decode("", -530181787),
         StringCipher.decode("", 1701249632),
         StringCipher.decode("", 501800780),
         StringCipher.decode("", -1111103044),
         StringCipher.decode("", -155240831),
         StringCipher.decode("", -2129860348),
         StringCipher.decode("", 1736341582),
         StringCipher.decode("", -2014529513),
         StringCipher.decode("", 943370497),
         StringCipher.decode("", 1252394757),
         StringCipher.decode("", -6295113),
         StringCipher.decode("", -1923818751),
         StringCipher.decode("", -827942218),
         StringCipher.decode("", 350379687),
         StringCipher.decode("", -735550236),
         StringCipher.decode("", -84023001),
         StringCipher.decode("", -1965272291),
         StringCipher.decode("", -1792902654),
         StringCipher.decode("", -808480903),
         StringCipher.decode("", 1128027162),
         StringCipher.decode("", 1517518619),
         StringCipher.decode("", -1179970242),
         StringCipher.decode("", -1077501386)};
   }

   public PatternWrapper(@NotNull Pattern pattern) {
      Preconditions.checkNotNull(pattern, strings[24]);
      this.pattern = pattern;
   }
}
