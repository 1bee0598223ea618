package welsara;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final class ListMatcher extends LambdaBase implements MatchFunction {
   @NotNull
   protected final List items;
   protected final boolean caseSensitive;

   public final ValuePair findMatch(@NotNull CharSequence text, int startIndex) {
      ValuePair match = StringSearch.findAnyOf(text, (Collection)this.items, startIndex, this.caseSensitive, false);
      ValuePair result;
      if(match != null) {
         result = ValuePairs.of(match.getFirst(), ((String)match.getSecond()).length());
      } else {
         result = null;
      }

      return result;
   }

   @Override
   public Object apply(Object text, Object startIndex) {
      return this.findMatch((CharSequence)text, ((Number)startIndex).intValue());
   }

   ListMatcher(@NotNull List items, boolean caseSensitive) {
      super(2);
      this.items = items;
      this.caseSensitive = caseSensitive;
   }
}
