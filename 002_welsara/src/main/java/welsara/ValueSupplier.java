package welsara;

final class ValueSupplier extends FunctionBase implements ValueProvider {
    protected final ReverseDnsResolver source;
    protected final String key;

    public final String resolveValue() {
        return source.reverseLookup(key);
    }

    @Override
    public Object getValue() {
        return resolveValue();
    }

    ValueSupplier(ReverseDnsResolver source, String key) {
        super(0);
        this.source = source;
        this.key = key;
    }
}
