/*
 * In-place sorting helpers that reject null arguments and skip the sort when a list has zero or
 * one element. The messages for their null checks come from a string table built in the static
 * block.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class ListSorter {
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * The sort is stable, so elements that the comparator rates as equal keep their relative
     * order.
     */
    public static final void sort(@NotNull List list, @NotNull Comparator comparator) {
        Intrinsics.checkNotNull(list, strings[1]);
        Intrinsics.checkNotNull(comparator, strings[2]);
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 128113693), StringDecoder.decode("", 816219048), StringDecoder.decode("", -1222582157)};
    }

    /**
     * Uses natural ordering, so the elements must be mutually Comparable or a ClassCastException
     * is thrown.
     */
    public static final void sortNatural(@NotNull List list) {
        Intrinsics.checkNotNull(list, strings[0]);
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }
}
