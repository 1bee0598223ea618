package welsara;

import org.jetbrains.annotations.NotNull;

final class PrefixedHashD extends Lambda implements SqlCallable {
    protected static final PrefixedHashD INSTANCE;
    private static String[] keys;

    static {
        initKeys();
        INSTANCE = new PrefixedHashD();
    }

    public final EncryptedString hash(@NotNull ColumnType column) {
        ColumnType value = column;
        int i = 0;
        return EncryptedString.box(EncryptedString.appendTagB(EncryptedString.identity(keys[0] + value), (CharSequence) keys[1]));
    }

    private static final void initKeys() {
        keys = new String[]{StringDecoder.decode("", 1130696009), StringDecoder.decode("", -176375544)};
    }

    @Override
    public Object apply(Object p0) {
        return this.hash((ColumnType)p0);
    }

    PrefixedHashD() {
        super(1);
    }
}
