package welsara;

final class DirectoryEntry {
   private final int ino;
   private final int parentIno;
   private final int type;
   private final String name;

   DirectoryEntry(int ino, int parentIno, int type, String name) {
      this.ino = ino;
      this.parentIno = parentIno;
      this.type = type;
      this.name = name;
   }

   public String getName() {
      return this.name;
   }
}
