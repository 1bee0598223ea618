/*
 * Per-thread cache slot holding a time and a softly held value, which the garbage collector may
 * clear.
 */
package welsara;

import java.lang.ref.SoftReference;

final class PlayerCacheEntry {
    public long timestamp;
    public SoftReference players = new SoftReference<>(null);
}
