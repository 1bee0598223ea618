/*
 * Defines a ZIP extra field, built on Commons Compress's Unicode extra field, whose header ID is
 * one fixed, shared ZipShort.
 */
package welsara;
import org.apache.commons.compress.archivers.zip.ZipShort;
import org.apache.commons.compress.archivers.zip.AbstractUnicodeExtraField;

class KeyedBase extends AbstractUnicodeExtraField
{
    @Override
    public ZipShort getHeaderId()
    {
        return KeyedBase.key;
    }

    public KeyedBase() {
    }

    protected static final ZipShort key;

    static {
        key = new ZipShort(25461);
    }
}
