/*
 * An immutable Kotlin Sequence of the input, a start index, a limit and a pattern function. The
 * function takes the input and a start index and returns a Pair of the match start and length, or
 * null. Each iterator call builds a new MatchIterator, which reads these fields through the static
 * accessors, so the sequence can be walked more than once. A limit of zero or less means no limit.
 * The constructor rejects a null input or pattern through Kotlin's parameter checks.
 */
package welsara;
import kotlin.sequences.Sequence;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class RegexSequence
  implements Sequence
{
  private final CharSequence input;
  private final int startIndex;
  private final int limit;
  private final Function2 pattern;
  private static String[] strings;
  
  public RegexSequence(@NotNull CharSequence input, int startIndex, int limit, @NotNull Function2 pattern)
  {
    Intrinsics.checkNotNullParameter(input, strings[0]);Intrinsics.checkNotNullParameter(pattern, strings[1]);this.input = input;this.startIndex = startIndex;this.limit = limit;this.pattern = pattern;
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
