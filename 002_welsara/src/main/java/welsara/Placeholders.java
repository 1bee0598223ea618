/*
 * Holds a shared, thread-safe map and one formatter for placeholder replacement. format passes its
 * arguments straight to MessageFormatter, so each occurrence of the pattern becomes String.valueOf
 * of the replacement. register does nothing.
 */
package welsara;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class Placeholders extends AbstractDatabase {
    protected static final boolean debugEnabled = false;
    /**
     * A ConcurrentHashMap, so threads may read and write it without outside locking; it accepts no
     * null keys or values.
     */
    private static final Map cache = new ConcurrentHashMap();
    protected static final MessageFormatter formatter = new MessageFormatter(null);

    public static final Map getCache() {
        return cache;
    }

    public Placeholders(@Nullable PluginHost pluginHost) {
        super(pluginHost);
    }

    @Override
    public void register() {
    }

    public static final String format(@NotNull CharSequence message, @NotNull String pattern, @Nullable Object replacement) {
        return formatter.format(message, pattern, replacement);
    }
}
