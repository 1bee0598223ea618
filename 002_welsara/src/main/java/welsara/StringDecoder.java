// Stand-in for the string decoder: the encoded texts are not in the sources, so it decodes nothing
// and returns a placeholder that names the hidden string by its key (see README, "Hidden strings").
package welsara;

final class StringDecoder {
    /**
     * text is ignored. The result is "s" plus the key in lowercase unsigned hex, so key 255 gives
     * "sff" and key -1 gives "sffffffff".
     */
    static String decode(String text, int key) {
        return "s" + Integer.toHexString(key);
    }

    /**
     * get and a give the same result as decode.
     */
    static String get(String text, int key) {
        return StringDecoder.decode(text, key);
    }

    static String a(String text, int key) {
        return StringDecoder.decode(text, key);
    }
}
