package welsara;

import org.jetbrains.annotations.NotNull;

final class PrefixedHashA extends Lambda implements SqlCallable {
    protected static final PrefixedHashA INSTANCE;
    private static String[] keys;

    static {
        initKeys();
        INSTANCE = new PrefixedHashA();
    }

    public final EncryptedString hash(@NotNull ColumnType column) {
        ColumnType value = column;
        int i = 0;
        return EncryptedString.box(EncryptedString.appendTagB(EncryptedString.identity(keys[0] + value), (CharSequence) keys[1]));
    }

    PrefixedHashA() {
        super(1);
    }

    private static final void initKeys() {
        keys = new String[]{StringDecoder.decode("", -1019652238), StringDecoder.decode("", -260119274)};
    }

    @Override
    public Object apply(Object p0) {
        return this.hash((ColumnType)p0);
    }
}
