/*
 * Startup module for platform 0. enable loads the configuration and always registers
 * PreLoginListener. It then adds ActionHandler, ChatListener and ChatPacketListener only when the
 * matching config flags are set. disable shuts the host down.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

@Platform(value = 0)
final class ModuleBootstrap extends AbstractDatabase
{
    @Override
    public boolean isEnabled() {
        return this.plugin.getPlatform() == 0;
    }
    
    @Override
    public void enable() {
        final ConfigManager config = (ConfigManager)this.plugin.getProvider(ConfigManager.class);
        // load must run before getConfiguration so that the flags checked below come from loaded
        // values.
        config.load();
        final Config configuration = config.getConfiguration();
        this.plugin.registerListeners(new PluginListener[] { new PreLoginListener(this.plugin) });
        if (configuration.isPrivate()) {
            this.plugin.registerListeners(new PluginListener[] { new ActionHandler(this.plugin) });
        }
        if (configuration.isCheckOnChat()) {
            this.plugin.registerListeners(new PluginListener[] { new ChatListener(this.plugin) });
        }
        if (config.isIntegrationEnabled()) {
            // Building ChatPacketListener can throw, for example when its packet type is null. The
            // exception is reported as two warnings plus a stack trace, and enabling carries on
            // without that listener.
            try {
                this.plugin.registerListenersIfPresent(ModuleBootstrap.strings[0], new PluginListener[] { new ChatPacketListener(this.plugin) });
            }
            catch (Exception e) {
                this.plugin.getLogger().warning(ModuleBootstrap.strings[1]);
                this.plugin.getLogger().warning(ModuleBootstrap.strings[2]);
                e.printStackTrace();
            }
        }
    }
    
    private static final void initStrings() {
        ModuleBootstrap.strings = new String[] { EncodedStrings.decode("", 825633006), EncodedStrings.decode("", -696738715), EncodedStrings.decode("", -1213415048) };
    }
    
    @Override
    public void disable() {
        this.plugin.shutdown();
    }
    
    static {
        initStrings();
    }
    
    public ModuleBootstrap(@NotNull final PluginHost host) {
        super(host);
    }
    
    private static String[] strings;
}
