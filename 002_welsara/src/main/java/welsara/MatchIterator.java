/*
 * Walks the input of a RegexSequence and returns, as IntRanges, the pieces between matches of its
 * pattern, ending with the rest of the input. Work is lazy: hasNext or next calls advance only
 * when state is -1, which means not yet computed; 1 means a range is waiting, and 0 means
 * finished. Example: for "a,b" with a match at index 1 of length 1, the first range is 0 until 1,
 * matchStart becomes 2, and the next search finds nothing, so the final range is 2..2.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.Pair;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class MatchIterator
  implements Iterator, KMappedMarker
{
  private int state;
  private IntRange pendingRange;
  private int matchCount;
  private int matchStart;
  /**
   * A negative value marks that the final range has already been produced.
   */
  private int nextIndex;
  protected final RegexSequence sequence;
  private static String[] strings;
  
  private final void advance()
  {
    if (this.nextIndex < 0) {
      this.state = 0;
      this.pendingRange = ((IntRange)null);
    } else {
      Pair match;
      // With a positive limit, the count reaching limit turns the rest of the input into one final
      // range. For example, limit 2 gives one split range and then the remainder.
      if ((RegexSequence.getLimit(this.sequence) > 0) && (++this.matchCount >= RegexSequence.getLimit(this.sequence))) {
        this.state = 1;
        this.pendingRange = new IntRange(this.matchStart, StringsKt.getLastIndex(RegexSequence.getInput(this.sequence)));
        this.nextIndex = -1;
      } else {
        // After an empty match at the end, nextIndex can be length plus one, and the pattern is
        // not called there.
        if (this.nextIndex <= RegexSequence.getInput(this.sequence).length()) {
          match = (Pair) RegexSequence.getPattern(this.sequence).invoke(RegexSequence.getInput(this.sequence), this.nextIndex);
        }
        else {
          match = (Pair)null;
        }
        
        if (match == null) {
          this.state = 1;
          this.pendingRange = new IntRange(this.matchStart, StringsKt.getLastIndex(RegexSequence.getInput(this.sequence)));
          this.nextIndex = -1;
        } else {
          // The pattern returns a Pair of the match start and the match length, or null when
          // nothing is found.
          int index = ((Number)match.component1()).intValue();int length = ((Number)match.component2()).intValue();
          
          // The range ends before the match, so the matched text is left out of every range.
          this.pendingRange = RangesKt.until(this.matchStart, index);
          this.matchStart = (index + length);
          
          // an empty match advances by one so the search cannot stall
          this.nextIndex = (this.matchStart + (length == 0 ? 1 : 0));
          
          this.state = 1;
        }
      }
    }
  }
  
  /**
   * Throws NoSuchElementException once finished. It hands over the pending range and sets state
   * back to -1 so the following call searches again.
   */
  public IntRange nextRange() {
    if (this.state == -1) {
      advance();
    }
    if (this.state == 0) {
      throw new NoSuchElementException();
    }
    if (this.pendingRange == null) throw new NullPointerException(strings[0]);
    IntRange result = this.pendingRange;
    this.pendingRange = ((IntRange)null);
    this.state = -1;
    return result;
  }
  
  @Override
  public Object next() {
    return nextRange();
  }
  
  @Override
  public boolean hasNext() {
    if (this.state == -1) {
      advance();
    }
    return this.state == 1;
  }
  
  @Override
  public void remove() {
    throw new UnsupportedOperationException(strings[1]);
  }
  
  MatchIterator(RegexSequence sequence) {
    this.sequence = sequence;this.state = -1;
    // The start index is clamped to the range 0 to the input length.
    this.matchStart = RangesKt.coerceIn(RegexSequence.getStartIndex(sequence), 0, RegexSequence.getInput(sequence).length());
    this.nextIndex = this.matchStart;
  }
  
  private static final void initStrings() {
    strings = new String[] { StringCipher.decode("", 1375163996), StringCipher.decode("", -1420619719) };
  }
  
  static {
    initStrings();
  }
}
