package welsara;

final class ServiceFetcherA extends Lambda implements ValueSupplier {
    protected final SessionBridge services;

    public final BatchInsertTask getProviderA() {
        return (BatchInsertTask)this.services.plugin.getProvider(BatchInsertTask.class);
    }

    @Override
    public Object get() {
        return this.getProviderA();
    }

    ServiceFetcherA(SessionBridge bridge) {
        super(0);
        this.services = bridge;
    }
}
