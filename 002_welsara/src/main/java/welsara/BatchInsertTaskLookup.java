/*
 * Zero-argument function returning the host's BatchInsertTask provider through the bridge's
 * plugin; the lookup is repeated on every call.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class BatchInsertTaskLookup extends Lambda implements Function0 {
    protected final SessionBridge services;

    public final BatchInsertTask getProviderA() {
        return (BatchInsertTask)this.services.plugin.getProvider(BatchInsertTask.class);
    }

    @Override
    public Object invoke() {
        return this.getProviderA();
    }

    BatchInsertTaskLookup(SessionBridge bridge) {
        super(0);
        this.services = bridge;
    }
}
