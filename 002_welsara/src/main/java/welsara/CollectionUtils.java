package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

class CollectionUtils {
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 93698484), StringDecoder.decode("", -734920407), StringDecoder.decode("", 459210348), StringDecoder.decode("", -1215398690), StringDecoder.decode("", -708615140), StringDecoder.decode("", -2101844565), StringDecoder.decode("", 1568630708), StringDecoder.decode("", -1425958992), StringDecoder.decode("", 584802335), StringDecoder.decode("", 1697644290), StringDecoder.decode("", 1001404155), StringDecoder.decode("", -1483437762)};
    }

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

    public static final List toList(Object item) {
        List listSingletonList;
        listSingletonList = Collections.singletonList(item);
        Intrinsics.checkNotNullExpressionValue(listSingletonList, strings[0]);
        return listSingletonList;
    }
}
