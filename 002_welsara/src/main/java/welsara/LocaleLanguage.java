/*
 * One-argument function mapping a Locale to its language code through Locale.getLanguage, shared
 * as INSTANCE.
 */
package welsara;

import java.util.Locale;

public final class LocaleLanguage extends Lambda implements SqlCallable {
    protected static final LocaleLanguage INSTANCE;
    private static String[] keys;

    static {
        initKeys();
        INSTANCE = new LocaleLanguage();
    }

    public final CharSequence getLanguageName(Locale locale) {
        // A null locale fails here with the message in keys[0] instead of a later
        // NullPointerException.
        Preconditions.requireNonNull(locale, keys[0]);
        return (CharSequence)(locale).getLanguage();
    }

    private static final void initKeys() {
        keys = new String[]{StringDecoder.decode("", -1629469377)};
    }

    @Override
    public Object apply(Object p0) {
        // A non-Locale argument fails with a ClassCastException from this cast.
        return this.getLanguageName((Locale)p0);
    }

    public LocaleLanguage() {
        super(1);
    }
}
