/*
 * Finds the first index (or the last one, when last is set) at which any of the given strings
 * occurs. It returns the index and the matched string as a Pair, or null when nothing matches.
 */
package welsara;

import java.util.Collection;

import kotlin.Pair;
import kotlin.text.StringsKt;

final class StringSearch {
   public static final Pair findAnyOf(CharSequence text, Collection strings, int startIndex, boolean ignoreCase, boolean last) {
      int step = last ? -1 : 1;
      // Searching forward runs up to index == length, so an empty string matches at the end.
      // Searching backward in "abcab" for "ab" starts at 4 and stops at 3.
      for (int index = last ? Math.min(startIndex, text.length() - 1) : Math.max(startIndex, 0); last ? index >= 0 : index <= text.length(); index += step) {
         // At each index the strings are tried in collection order, so an earlier entry wins a
         // tie.
         for (Object item : strings) {
            String string = (String) item;
            if (StringsKt.regionMatches(string, 0, text, index, string.length(), ignoreCase)) {
               return new Pair(index, string);
            }
         }
      }
      return null;
   }
}
