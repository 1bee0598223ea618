/*
 * A deferred lookup of the SqlDatabase provider through the owning SyncQueueTask's plugin. It
 * serves as that task's lazy initializer, so the provider is fetched on first use.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class SqlDatabaseLookup extends Lambda implements Function0 {
    protected final SyncQueueTask services;

    public final SqlDatabase getProviderB() {
        return (SqlDatabase)this.services.plugin.getProvider(SqlDatabase.class);
    }

    @Override
    public Object invoke() {
        return this.getProviderB();
    }

    SqlDatabaseLookup(SyncQueueTask task) {
        super(0);
        this.services = task;
    }
}
