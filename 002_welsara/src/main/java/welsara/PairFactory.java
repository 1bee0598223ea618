/*
 * Wraps two values in a kotlin Pair through one static helper; a static block fills a string table
 * at class load.
 */
package welsara;
import kotlin.Pair;

final class PairFactory {

    public static final Pair pair(final Object first, final Object second) {
        return new Pair(first, second);
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.a("", 393717696), StringDecoder.a("", -2045405497) };
    }

    static {
        initStrings();
    }

    private static String[] strings;
}
