/*
 * Holds a five-entry strings array filled from StringCipher.decrypt when the class is initialized.
 * The only constructor reachable from outside takes a DefaultConstructorMarker and delegates to
 * the private one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class StringTable {
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", -1044015820),
                StringCipher.decrypt("", -219511881),
                StringCipher.decrypt("",
                2142949585), StringCipher.decrypt("", -774160105),
                StringCipher.decrypt("",
                -1464249094)};
    }

    public StringTable(DefaultConstructorMarker marker) {
        this();
    }

    private StringTable() {}
}
