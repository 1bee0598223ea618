// Stand-in for the string decoder: the encoded texts are not in the sources, so it decodes nothing
// and returns a placeholder that names the hidden string by its key (see README, "Hidden strings").
package welsara;

class EncodedStrings {

    /**
     * Forwards the text and key unchanged to StringDecoder.decode and returns its result, with no
     * handling of its own.
     */
    static String decode(String text, int key) {
        return StringDecoder.decode(text, key);
    }
}
