/*
 * Wraps a Kotlin Sequence so it can be iterated only once, and fills an eighteen-entry static
 * message table at class load. Entry 13 is the message for the null check.
 */
package welsara;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

class WrapperHelper extends SessionStub {
    private static String[] messages12;

    /**
     * The null check in ensureWrapped reads index 13, so this table must be filled first. The
     * static block does that at class initialization.
     */
    private static final void initStrings29() {
        messages12 = new String[] {
                StringDecoder.decode("", -1607993369),
                StringDecoder.decode("", -1782957592),
                StringDecoder.decode("", -867099450),
                StringDecoder.decode("", 355726090),
                StringDecoder.decode("", 625886175),
                StringDecoder.decode("", -151814973),
                StringDecoder.decode("", 674655994),
                StringDecoder.decode("", -498583743),
                StringDecoder.decode("", -1818773570),
                StringDecoder.decode("", -780869534),
                StringDecoder.decode("", 68659065),
                StringDecoder.decode("", -1504496504),
                StringDecoder.decode("", -1627053359),
                StringDecoder.decode("", -425088194),
                StringDecoder.decode("", -1655149927),
                StringDecoder.decode("", 779411973),
                StringDecoder.decode("", -2138065396),
                StringDecoder.decode("", -131757107)
        };
    }

    /**
     * An already constrained sequence is returned as is, so repeated calls never stack wrappers.
     * Any other sequence gets a new ConstrainedOnceSequence, whose second iterator() call throws
     * IllegalStateException. A null argument fails the check before any wrapping.
     */
    public static final Sequence ensureWrapped(@NotNull Sequence wrapper) {
        Preconditions.checkNotNull(wrapper, messages12[13]);
        return (Sequence)(wrapper instanceof ConstrainedOnceSequence ? wrapper : new ConstrainedOnceSequence(wrapper));
    }

    static {
        initStrings29();
    }
}
