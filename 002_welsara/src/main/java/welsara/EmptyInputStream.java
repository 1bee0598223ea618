/*
 * Stream that returns byte 0 on every read and never reports end of stream.
 */
package welsara;

import java.io.InputStream;

class EmptyInputStream extends InputStream {

  @Override
  public int read() {
    return 0;
  }
  
  @Override
  public long skip(long dummy) {
    // Reports the full requested count as skipped.
    return dummy;
  }
}
