package welsara;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class ListSorter extends ListSorterBase {
    private static String[] strings;

    static {
        initStrings();
    }

    public static final void sort(@NotNull List list, @NotNull Comparator comparator) {
        NullChecks.checkNotNull(list, strings[1]);
        NullChecks.checkNotNull(comparator, strings[2]);
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 128113693), StringDecoder.decode("", 816219048), StringDecoder.decode("", -1222582157)};
    }

    public static final void sortNatural(@NotNull List list) {
        NullChecks.checkNotNull(list, strings[0]);
        if (list.size() > 1) {
            Collections.sort(list);
        }
    }
}
