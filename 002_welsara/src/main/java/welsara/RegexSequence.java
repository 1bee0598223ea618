package welsara;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class RegexSequence
  implements Wrapper2
{
  private final CharSequence input;
  private final int startIndex;
  private final int limit;
  private final Function2 pattern;
  private static String[] strings;
  
  public RegexSequence(@NotNull CharSequence input, int startIndex, int limit, @NotNull Function2 pattern)
  {
    NullChecks.checkNotNullParameter(input, strings[0]);NullChecks.checkNotNullParameter(pattern, strings[1]);this.input = input;this.startIndex = startIndex;this.limit = limit;this.pattern = pattern;
  }
  
  @Override
  public Iterator iterator() {
    return (Iterator)new MatchIterator(this);
  }
  
  private static final void initStrings() {
    strings = new String[] { StringCipher.decode("", 2123823164), StringCipher.decode("", 2042782087) };
  }
  
  public static final Function2 getPattern(RegexSequence sequence) {
    return sequence.pattern;
  }
  
  public static final CharSequence getInput(RegexSequence sequence) {
    return sequence.input;
  }
  
  public static final int getStartIndex(RegexSequence sequence) {
    return sequence.startIndex;
  }
  
  public static final int getLimit(RegexSequence sequence) {
    return sequence.limit;
  }
  
  static {
    initStrings();
  }
}
