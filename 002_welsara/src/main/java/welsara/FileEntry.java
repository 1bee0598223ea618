/*
 * Describes a named entry with a size and a directory flag; UNSET_SIZE holds -1.
 */
package welsara;

interface FileEntry
{
    String getName();
    
    long getSize();
    
    boolean isDirectory();
    
    static long initUnsetSize() {
        return -1L;
    }
    
    long UNSET_SIZE = initUnsetSize();
}
