package welsara;

final class ServiceFetcherB extends Lambda implements ValueSupplier {
    protected final ExpiryTask services;

    public final SqlDatabase getProviderB() {
        return (SqlDatabase)this.services.plugin.getProvider(SqlDatabase.class);
    }

    @Override
    public Object get() {
        return this.getProviderB();
    }

    ServiceFetcherB(ExpiryTask task) {
        super(0);
        this.services = task;
    }
}
