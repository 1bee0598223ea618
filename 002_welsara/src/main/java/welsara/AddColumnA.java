/*
 * Shared function from ColumnType to EncryptedString: hash joins keys[0] with the column's string
 * form, appends keys[1] through appendTagB and boxes the result.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class AddColumnA extends Lambda implements SqlCallable {
    protected static final AddColumnA INSTANCE;
    private static String[] keys;

    static {
        // The static block fills keys before it constructs INSTANCE, so hash never sees a null
        // array.
        initKeys();
        INSTANCE = new AddColumnA();
    }

    public final EncryptedString hash(@NotNull ColumnType column) {
        ColumnType value = column;
        int i = 0;
        return EncryptedString.box(EncryptedString.appendTagB(EncryptedString.identity(keys[0] + value), (CharSequence) keys[1]));
    }

    AddColumnA() {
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
