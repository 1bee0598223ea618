package welsara;

final class ServerInfoSupplier extends Lambda implements ValueSupplier {
    protected final Config2 server;

    public final ServerData createInfo() {
        return new ServerData(this.server.getServer().getData());
    }

    ServerInfoSupplier(Config2 config) {
        super(0);
        this.server = config;
    }

    @Override
    public Object get() {
        return this.createInfo();
    }
}
