/*
 * An immutable value of four fields with two sets of getters. The first set is url, username,
 * prefix and useSsl; the second is key, text, value and found, read from the same fields. The
 * second constructor follows Kotlin's default-argument pattern. Mask bit 4 replaces prefix with
 * the class's decoded default, and bit 8 forces useSsl to false. Mask 12 applies both; mask 0
 * keeps every value passed.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

final class TagMatch
{
    public final String getUrl()
    {
        return this.url;
    }

    public final String getPrefix()
    {
        return this.prefix;
    }

    public final String getUsername()
    {
        return this.username;
    }

    public TagMatch(@NotNull final String url, @NotNull final String username, @NotNull final String prefix, final boolean useSsl)
    {
        super();
        this.url = url;
        this.username = username;
        this.prefix = prefix;
        this.useSsl = useSsl;
    }

    private static final void initDefaults()
    {
        // Filled by the static block. The field declared after it has no initializer, so the value
        // is not reset.
        defaults = new String[] { StringDecoder.a("", -1960906788) };
    }

    public final boolean isUseSsl()
    {
        return this.useSsl;
    }

    // The names MessageComponentBuilder uses for a tag found in a message: key, remaining text, tag value, found.
    public final String getKey() { return this.url; }
    public final String getText() { return this.username; }
    public final String getValue() { return this.prefix; }
    public final boolean isFound() { return this.useSsl; }

    public TagMatch(final String url, final String username, final String prefix, final boolean useSsl, final int n, final DefaultConstructorMarker marker) {
        this(url, username, (n & 0x4) != 0x0 ? defaults[0] : prefix, (n & 0x8) != 0x0 ? false : useSsl);
    }

    private final String url;
    private final String username;
    private final String prefix;
    private final boolean useSsl;

    static {
        initDefaults();
    }

    private static String[] defaults;
}
