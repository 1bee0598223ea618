package welsara;
import kotlin.jvm.functions.Function0;

final class ServiceFetcherB extends Lambda implements Function0 {
    protected final ExpiryTask services;

    public final SqlDatabase getProviderB() {
        return (SqlDatabase)this.services.plugin.getProvider(SqlDatabase.class);
    }

    @Override
    public Object invoke() {
        return this.getProviderB();
    }

    ServiceFetcherB(ExpiryTask task) {
        super(0);
        this.services = task;
    }
}
