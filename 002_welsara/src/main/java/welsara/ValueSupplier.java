/*
 * Deferred Function0 that performs the reverse lookup of the stored key only when invoked, so
 * callers such as replaceIfMatches pay for it only on a match.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class ValueSupplier extends Lambda implements Function0 {
    protected final ReverseDnsResolver source;
    protected final String key;

    public final String resolveValue() {
        return source.reverseLookup(key);
    }

    @Override
    public Object invoke() {
        return resolveValue();
    }

    ValueSupplier(ReverseDnsResolver source, String key) {
        super(0);
        this.source = source;
        this.key = key;
    }
}
