/*
 * Holds per-stream read state: a fixed 512-byte buffer plus size, position, mark, limit and a head
 * Node. Static setters assign a field and return the new value, so callers can set and use it in
 * one expression; neither they nor the accessors check bounds.
 */
package welsara;

class StreamReader {
   private int size;
   private int position;
   private Node head;
   private int mark;
   private final byte[] buffer = new byte[512];
   private int limit;

   public int getSize() {
      return size;
   }

   public Node getHead() {
      return head;
   }

   static final int setLimit(StreamReader reader, int limit) {
      reader.limit = limit;
      return reader.limit;
   }

   static final byte[] getBuffer(StreamReader reader) {
      return reader.buffer;
   }

   public int byteAt(int index) {
      // The signed byte is widened to int, so stored values above 127 come back negative, e.g.
      // 0xFF gives -1.
      return this.buffer[index];
   }

   static final Node setHead(StreamReader reader, Node head) {
      reader.head = head;
      return reader.head;
   }

   static final int setSize(StreamReader reader, int size) {
      reader.size = size;
      return reader.size;
   }

   static final int setMark(StreamReader reader, int mark) {
      reader.mark = mark;
      return reader.mark;
   }

   // Returns the current position, then advances it by one.
   static final int nextPosition(StreamReader reader) {
      return reader.position++;
   }

   static final int setPosition(StreamReader reader, int position) {
      reader.position = position;
      return reader.position;
   }

   public int getMark() {
      return this.mark;
   }

   static final int sizeOf(StreamReader reader) {
      return reader.size;
   }
}
