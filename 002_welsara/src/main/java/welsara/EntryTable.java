package welsara;

import java.util.ArrayList;
import java.util.List;

class EntryTable implements ParsedRecord {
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
      TableEntry e = ByteReader.readEntry(data, offset + i * 24);
      if (e.getFirst() <= 0L && e.getSecond() <= 0L) {
        continue;
      }
      this.entries.add(e);
    }
    int n = offset + '\u01f8';
    this.last = ByteReader.readBoolean(data, n);
  }

}
