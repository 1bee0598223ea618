package welsara;

final class ServiceFetcherC extends Lambda implements ValueSupplier {
    protected final SqlDatabase services;

    public final PunishmentManager getProviderC() {
        return (PunishmentManager)this.services.plugin.getProvider(PunishmentManager.class);
    }

    @Override
    public Object get() {
        return this.getProviderC();
    }

    ServiceFetcherC(SqlDatabase database) {
        super(0);
        this.services = database;
    }
}
