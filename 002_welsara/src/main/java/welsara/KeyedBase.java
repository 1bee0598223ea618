package welsara;

class KeyedBase extends AbstractKeyed
{
    @Override
    public ZipShort getKey()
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
