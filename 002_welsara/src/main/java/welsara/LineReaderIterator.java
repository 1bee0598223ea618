/*
 * Turns the reader of a LineIterable into an iterator over its lines, reading lazily one line
 * ahead. hasNext reads a line only when none is buffered and the end has not yet been seen. It
 * keeps that line in line and sets finished at end of stream, so the reader is not read again.
 * nextLine hands out the buffered line and clears the buffer, so the following hasNext reads the
 * next one. Calling next without hasNext works, because nextLine calls hasNext itself.
 */
package welsara;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LineReaderIterator implements Iterator, KMappedMarker {
  protected final LineIterable it;
  private String line;
  private boolean finished;

  public final String nextLine() {
    if (!hasNext()) throw new NoSuchElementException();

    final String res = this.line;

    // Clearing the buffer is what lets the next hasNext advance; without it the same line would
    // come back on every call.
    this.line = null;

    Intrinsics.checkNotNull(res);

    return res;
  }

  @Override
  public final Object next() {
    return nextLine();
  }

  @Override
  public final boolean hasNext() {
    try {
      if (this.line == null && !this.finished) {
        this.line = LineIterable.getReader(this.it).readLine();

        if (this.line == null) this.finished = true;
      }

      return this.line != null;
    } catch (Throwable thrown) {
      // sneakyThrow throws before it returns, so the throw in front of it only satisfies the
      // compiler's flow check.
      throw sneakyThrow(thrown);
    }
  }

  LineReaderIterator(LineIterable p) {
    super();

    this.it = p;
  }

  /**
   * Lines cannot be removed from the reader, so remove always throws.
   */
  @Override
  public final void remove() {
    throw new UnsupportedOperationException(messages[0]);
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  private static String[] messages;

  private static final void initMessages() {
    messages = new String[]{
            StringDecoder.decode("", -1262802335),
    };
  }

  static {
    initMessages();
  }
}
