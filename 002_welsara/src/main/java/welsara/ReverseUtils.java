/*
 * Reverses a list in place after a null check. The check's message is one entry of a
 * thirteen-entry string table built by the static block, and only index 5 is read.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class ReverseUtils {
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1121416077), StringDecoder.decode("", -1933367940), StringDecoder.decode("", -1655862234), StringDecoder.decode("", -1815760565), StringDecoder.decode("", 76254212), StringDecoder.decode("", -1628469867), StringDecoder.decode("", 1954415206), StringDecoder.decode("", 1760309898), StringDecoder.decode("", -1964034498), StringDecoder.decode("", 957746539), StringDecoder.decode("", -750746931), StringDecoder.decode("", 1673255939), StringDecoder.decode("", -296425026)};
    }

    /**
     * Collections.reverse swaps elements from both ends toward the middle, so [1, 2, 3] becomes
     * [3, 2, 1]. The list must support set, and an empty or one-element list stays as it is.
     */
    public static final void reverse(@NotNull List list) {
        Intrinsics.checkNotNull(list, strings[5]);
        Collections.reverse(list);
    }
}
