/*
 * Classifies and resolves command arguments against a table of fixed strings filled once by the
 * static initializer. isEmptyArgument and isSpecialArgument sort a token into a class,
 * argumentsMatch uses the empty class as a wildcard, and resolveArgument turns a token into its
 * final value. extractArgument scans an argument list for a prefixed entry, optionally removes it,
 * and passes the remainder through resolveArgument, wrapping the result in an ExemptionUtils.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CommandArgResolver {
    /**
     * Filled by initStrings before any instance method can run; index 6 is the prefix
     * extractArgument looks for and index 8 is what an empty argument resolves to.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    /**
     * True when the token equals table entry 3 or 4, ignoring case; resolveArgument then
     * substitutes the sender's server name for it.
     */
    public final boolean isSpecialArgument(@Nullable final String s) {
        return StringsKt.equals(s, CommandArgResolver.strings[3], true) || StringsKt.equals(s, CommandArgResolver.strings[4], true);
    }

    /**
     * An empty argument on either side acts as a wildcard, so such a pair always matches;
     * otherwise the two tokens are compared ignoring case.
     */
    public final boolean argumentsMatch(@NotNull final String s, @NotNull final String s2) {
        return this.isEmptyArgument(s) || this.isEmptyArgument(s2) || StringsKt.equals(s, s2, true);
    }

    /**
     * Entry 0 is compared with exact case through equalsNullSafe, entries 1 and 2 ignoring case.
     */
    public final boolean isEmptyArgument(@Nullable final String s) {
        return Preconditions.equalsNullSafe((Object)s, (Object)CommandArgResolver.strings[0]) || StringsKt.equals(s, CommandArgResolver.strings[1], true) || StringsKt.equals(s, CommandArgResolver.strings[2], true);
    }

    /**
     * Returns on the first entry that is at least seven characters long and whose
     * English-lowercased form starts with table entry 6; its first seven characters are dropped
     * and the rest is resolved. When b is true that entry is also removed through the iterator, so
     * the list must support removal. With no such entry the list is left untouched and an empty
     * result is returned.
     */
    @NotNull
    public final ExemptionUtils extractArgument(@NotNull final CommandSender2 commandSender2, @NotNull final List<String> list, final boolean b, @NotNull final String s) {
        final Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            final String s2 = iterator.next();
            if (s2.length() >= 7) {
                final String s3 = s2;
                final Locale english = Locale.ENGLISH;
                if (StringsKt.startsWith(s3.toLowerCase(english), CommandArgResolver.strings[6], false)) {
                    final String substring = s2.substring(7);
                    final String resolveArgument2 = this.resolveArgument(commandSender2, substring, s);
                    if (b) {
                        iterator.remove();
                    }
                    final ExemptionUtils exemptionUtils = new ExemptionUtils(resolveArgument2);
                    return exemptionUtils;
                }
            }
        }
        return this.emptyResult();
    }

    public final ExemptionUtils emptyResult() {
        return ExemptionUtils.empty();
    }

    /**
     * Empty tokens map to table entry 8, special tokens to the sender's server name or to s2 when
     * that name is null, and any other token comes back unchanged.
     */
    public final String resolveArgument(@NotNull final CommandSender2 commandSender2, @NotNull final String s, @NotNull final String s2) {
        if (this.isEmptyArgument(s)) {
            return CommandArgResolver.strings[8];
        }
        if (this.isSpecialArgument(s)) {
            String d;
            if ((d = commandSender2.getServerName()) == null) {
                d = s2;
            }
            return d;
        }
        return s;
    }

    private CommandArgResolver() {
    }

    public CommandArgResolver(final DefaultConstructorMarker marker) {
        this();
    }

    private static final void initStrings() {
        CommandArgResolver.strings = new String[] { StringDecoder.decode("", -1056271441), StringDecoder.decode("", -5147529), StringDecoder.decode("", -1760127259), StringDecoder.decode("", 935910152), StringDecoder.decode("", 770675327), StringDecoder.decode("", 1283869071), StringDecoder.decode("", 2089322417), StringDecoder.decode("", -973696287), StringDecoder.decode("", -1747582773) };
    }
}
