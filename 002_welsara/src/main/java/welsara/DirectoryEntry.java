/*
 * A value with no fields; its constructor receives ino, parentIno, type and name.
 */
package welsara;

final class DirectoryEntry {
   DirectoryEntry(int ino, int parentIno, int type, String name) {
   }
}
