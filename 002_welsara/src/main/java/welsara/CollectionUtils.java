/*
 * Static helpers that wrap Kotlin standard-library collection functions for Java callers: copying
 * to a plain Object[], one-element lists, set conversion and string joining. The static block
 * fills a shared string table before any method runs. copyArray and toList read entries from that
 * table as the messages for their null checks.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

class CollectionUtils {
    /**
     * Twelve entries, filled once by the static block; only indices 0, 8 and 9 are read below.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 93698484), StringDecoder.decode("", -734920407), StringDecoder.decode("", 459210348), StringDecoder.decode("", -1215398690), StringDecoder.decode("", -708615140), StringDecoder.decode("", -2101844565), StringDecoder.decode("", 1568630708), StringDecoder.decode("", -1425958992), StringDecoder.decode("", 584802335), StringDecoder.decode("", 1697644290), StringDecoder.decode("", 1001404155), StringDecoder.decode("", -1483437762)};
    }

    /**
     * Returns objArray itself only when idempotent is true and its runtime class is exactly
     * Object[]. Otherwise it returns a new array of the same length typed Object[], so a String[]
     * passed in comes back as a separate Object[] that can hold any element.
     */
    public static final Object[] copyArray(@NotNull Object[] objArray, boolean idempotent) {
        Intrinsics.checkNotNull(objArray, strings[8]);
        Object[] clone;
        if (idempotent && Intrinsics.areEqual(objArray.getClass(), Object[].class)) {
            clone = objArray;
        } else {
            clone = Arrays.copyOf(objArray, objArray.length, Object[].class);
            Intrinsics.checkNotNullExpressionValue(clone, strings[9]);
        }
        return clone;
    }

    /**
     * Wraps one item, which may be null, in an immutable one-element list.
     */
    public static final List toList(Object item) {
        List listSingletonList;
        listSingletonList = Collections.singletonList(item);
        Intrinsics.checkNotNullExpressionValue(listSingletonList, strings[0]);
        return listSingletonList;
    }

    public static final Set toSet(Iterable iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static final Set toMutableSet(Iterable iterable) {
        return CollectionsKt.toMutableSet(iterable);
    }

    /**
     * mask follows Kotlin's default-argument convention: mask 33 (bits 1 and 32) joins with ", "
     * and no transform, but keeps the given prefix, postfix, limit and truncated.
     */
    public static final String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
        // Kotlin's joinToString defaults, one mask bit per parameter.
        return CollectionsKt.joinToString(iterable, (mask & 1) != 0 ? ", " : separator, (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix, (mask & 8) != 0 ? -1 : limit, (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }
}
