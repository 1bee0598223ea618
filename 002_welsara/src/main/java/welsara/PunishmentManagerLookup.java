/*
 * No-argument function that looks up the PunishmentManager provider from the database's plugin.
 * Every invoke does a fresh getProvider lookup; nothing is cached here.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class PunishmentManagerLookup extends Lambda implements Function0 {
    protected final SqlDatabase services;

    public final PunishmentManager getProviderC() {
        return (PunishmentManager)this.services.plugin.getProvider(PunishmentManager.class);
    }

    @Override
    public Object invoke() {
        return this.getProviderC();
    }

    PunishmentManagerLookup(SqlDatabase database) {
        super(0);
        this.services = database;
    }
}
