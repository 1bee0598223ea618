package welsara;

import org.jetbrains.annotations.NotNull;

@Order(value = 0)
final class ModuleBootstrap extends AbstractDatabase
{
    @Override
    public boolean isEnabled() {
        return this.host.getLogLevel() == 0;
    }
    
    @Override
    public void enable() {
        final Config2 config = (Config2)this.host.getProvider(Config2.class);
        config.load();
        final EventAwareConfiguration configuration = config.getConfiguration();
        this.host.unregisterCommands(new EventListener[] { new PreLoginListener(this.host) });
        if (configuration.isPrivate()) {
            this.host.unregisterCommands(new EventListener[] { new PrivateListener(this.host) });
        }
        if (configuration.isBatching()) {
            this.host.unregisterCommands(new EventListener[] { new BatchListener(this.host) });
        }
        if (config.isIntegrationEnabled()) {
            try {
                this.host.registerIntegration(ModuleBootstrap.strings[0], new EventListener[] { new DelayedListener(this.host) });
            }
            catch (Exception e) {
                this.host.getLogger().warning(ModuleBootstrap.strings[1]);
                this.host.getLogger().warning(ModuleBootstrap.strings[2]);
                e.printStackTrace();
            }
        }
    }
    
    private static final void initStrings() {
        ModuleBootstrap.strings = new String[] { EncodedStrings.decode("", 825633006), EncodedStrings.decode("", -696738715), EncodedStrings.decode("", -1213415048) };
    }
    
    @Override
    public void disable() {
        this.host.shutdown();
    }
    
    static {
        initStrings();
    }
    
    public ModuleBootstrap(@NotNull final PluginHost host) {
        super(host);
    }
    
    private static String[] strings;
}
