/*
 * Wraps a fixed list of strings as a two-argument function that searches text from a start index
 * for any of them through StringSearch.findAnyOf.
 */
package welsara;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ListMatcher extends Lambda implements Function2 {
   @NotNull
   protected final List items;
   protected final boolean caseSensitive;

   public final Pair findMatch(@NotNull CharSequence text, int startIndex) {
      Pair match = StringSearch.findAnyOf(text, (Collection)this.items, startIndex, this.caseSensitive, false);
      Pair result;
      if(match != null) {
         // Keeps the first component of the found pair and replaces the matched string with its
         // length; when nothing matches, the result is null.
         result = PairFactory.pair(match.getFirst(), ((String)match.getSecond()).length());
      } else {
         result = null;
      }

      return result;
   }

   @Override
   public Object invoke(Object text, Object startIndex) {
      // Throws ClassCastException unless text is a CharSequence and startIndex is a Number.
      return this.findMatch((CharSequence)text, ((Number)startIndex).intValue());
   }

   ListMatcher(@NotNull List items, boolean caseSensitive) {
      super(2);
      this.items = items;
      this.caseSensitive = caseSensitive;
   }
}
