package welsara;
import kotlin.jvm.functions.Function0;

final class ServerInfoSupplier extends Lambda implements Function0 {
    protected final Config2 server;

    public final ServerData createInfo() {
        return new ServerData(this.server.getServer().getData());
    }

    ServerInfoSupplier(Config2 config) {
        super(0);
        this.server = config;
    }

    @Override
    public Object invoke() {
        return this.createInfo();
    }
}
