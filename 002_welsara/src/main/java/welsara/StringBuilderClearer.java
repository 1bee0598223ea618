package welsara;

import org.jetbrains.annotations.NotNull;

class StringBuilderClearer {
    /**
     * Clears a {@link StringBuilder} instance and returns it.
     */
    public final static StringBuilder clear(@NotNull StringBuilder stringBuilder) {
        stringBuilder.setLength(0);
        return stringBuilder;
    }
}
