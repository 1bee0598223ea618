package welsara;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.Triple;
import kotlin.collections.ArraysKt;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

final class ArgumentUtils {
    public static final void writeFields(@NotNull Triple var0, @NotNull SqlCallable var1) throws IOException, SQLException {
        var1.apply(var0.getFirst());
        var1.apply(var0.getSecond());
        var1.apply(var0.getThird());
    }

    public static final double getDouble(@NotNull String[] var0, int var1, double var2) {
        String var4 = (String) ArraysKt.getOrNull(var0, var1);
        Double var9;
        return var4 != null ? ((var9 = StringsKt.toDoubleOrNull(var4)) != null) ? var9.doubleValue() : var2 : var2;
    }

    public static final List toLowerCaseList(@NotNull String[] var0) {
        List list;
        if (var0.length == 0) {
            list = CollectionsKt.emptyList();
        } else {
            Collection collection = (Collection) new ArrayList(var0.length);
            for (String s : var0) {
                collection.add(s.toLowerCase(Locale.ENGLISH));
            }
            list = (List) collection;
        }
        return list;
    }

    private static String[] strings;
    static {
        initStrings();
	}

    private static final void initStrings() {
        strings = new String[] { StringDecoder.decode("", -501074409) };
    }

    public static final Integer getInteger(@NotNull String[] var0, int var1) {
        String var2 = (String) ArraysKt.getOrNull(var0, var1);
        return var2 != null ? StringsKt.toIntOrNull(var2) : null;
    }

    public static final int getInt(@NotNull String[] var0, int var1, int var2) {
        Integer var3 = getInteger(var0, var1);
        return var3 != null ? var3.intValue() : var2;
    }
}
