/*
 * Zero-argument function whose each invoke builds a new ServerData from the server data held by
 * the given ConfigManager.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class ServerInfoSupplier extends Lambda implements Function0 {
    protected final ConfigManager server;

    public final ServerData createInfo() {
        return new ServerData(this.server.getServer().getData());
    }

    ServerInfoSupplier(ConfigManager config) {
        super(0);
        this.server = config;
    }

    @Override
    public Object invoke() {
        return this.createInfo();
    }
}
