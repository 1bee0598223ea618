/*
 * Static helpers that read command arguments by index, falling back to null or a default when an
 * entry is missing or does not parse. Other helpers lowercase a whole argument array and pass the
 * three values of a Triple to a SqlCallable in order.
 */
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
    /**
     * Calls action on the first, second and third values in that order; an exception from one call
     * stops the rest.
     */
    public static final void writeFields(@NotNull Triple fields, @NotNull SqlCallable action) throws IOException, SQLException {
        action.apply(fields.getFirst());
        action.apply(fields.getSecond());
        action.apply(fields.getThird());
    }

    /**
     * Example: for args ["5", "x"], index 0 gives 5.0, index 1 gives the fallback because "x" is
     * not a number, and index 2 gives the fallback because it is out of range.
     */
    public static final double getDouble(@NotNull String[] args, int index, double fallback) {
        String arg = (String) ArraysKt.getOrNull(args, index);
        Double value;
        return arg != null ? ((value = StringsKt.toDoubleOrNull(arg)) != null) ? value.doubleValue() : fallback : fallback;
    }

    public static final List toLowerCaseList(@NotNull String[] args) {
        List list;
        // Empty input returns the shared empty list without allocating a new one.
        if (args.length == 0) {
            list = CollectionsKt.emptyList();
        } else {
            Collection collection = (Collection) new ArrayList(args.length);
            for (String s : args) {
                // Locale.ENGLISH keeps lowercasing independent of the server's default locale,
                // which avoids locale-specific rules such as the Turkish dotless i.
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

    public static final Integer getInteger(@NotNull String[] args, int index) {
        String arg = (String) ArraysKt.getOrNull(args, index);
        return arg != null ? StringsKt.toIntOrNull(arg) : null;
    }

    /**
     * Example: an index past the end, or an entry of "1.5", yields the fallback, because
     * toIntOrNull accepts only whole numbers.
     */
    public static final int getInt(@NotNull String[] args, int index, int fallback) {
        Integer value = getInteger(args, index);
        return value != null ? value.intValue() : fallback;
    }
}
