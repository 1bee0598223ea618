/*
 * Parses a tar sparse header block into its used sparse slots and a trailing boolean flag, using
 * Apache Commons Compress parsing helpers.
 */
package welsara;
import org.apache.commons.compress.archivers.tar.TarUtils;
import org.apache.commons.compress.archivers.tar.TarArchiveStructSparse;
import org.apache.commons.compress.archivers.tar.TarConstants;

import java.util.ArrayList;
import java.util.List;

class EntryTable implements TarConstants {
  private final boolean last;
  private List entries;

  public List getEntries() {
    return this.entries;
  }

  public boolean isLast() {
    return this.last;
  }

  public EntryTable(byte[] data) {
    this.entries = new ArrayList();
    byte offset = 0;
    for (int i = 0; i < 21; ++i) {
      TarArchiveStructSparse e = TarUtils.parseSparse(data, offset + i * 24);
      // Slots whose offset and byte count are both zero or less are skipped, so entries holds only
      // the used slots.
      if (e.getOffset() <= 0L && e.getNumbytes() <= 0L) {
        continue;
      }
      this.entries.add(e);
    }
    // The 21 slots of 24 bytes end at 21 × 24 = 504 = 0x1f8, so the flag is read from the byte
    // right after them.
    int n = offset + '\u01f8';
    this.last = TarUtils.parseBoolean(data, n);
  }

}
