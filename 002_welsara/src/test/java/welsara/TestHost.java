/*
 * Starts the plugin on a new proxy as the proxy would, by firing ProxyInitializeEvent. It then
 * replaces the modules that initialization left in the lifecycle state with the listed ones, and
 * enables each one the plugin accepts through hasPlugin.
 */
package welsara;

import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Path;
import org.slf4j.LoggerFactory;
import stubs.velocity.VelocityProxy;

// The Velocity entry class on the stand-in Velocity proxy, started as the proxy starts it. The class
// scanner finds no module there (the jar-entry suffix it filters on is a hidden string), so a test
// names the modules it needs: they are built with their (PluginHost) constructor and enabled in order.
final class TestHost {
    private TestHost() {
    }

    @SafeVarargs
    static VelocityPlugin start(Path dataFolder, Class<? extends AbstractDatabase>... modules) throws Exception {
        // There is a new proxy on every call, so separate starts share no players or commands.
        VelocityPlugin plugin = new VelocityPlugin(new VelocityProxy(), LoggerFactory.getLogger("welsara"), dataFolder);
        plugin.onProxyInitialize(new ProxyInitializeEvent());
        Field field = VelocityPlugin.class.getDeclaredField("pluginState");
        field.setAccessible(true);
        PluginLifecycle state = (PluginLifecycle) field.get(plugin);
        AbstractDatabase[] built = new AbstractDatabase[modules.length];
        for (int i = 0; i < modules.length; i++) {
            // A module without a (PluginHost) constructor makes this throw NoSuchMethodException;
            // setAccessible also allows a private one.
            Constructor<? extends AbstractDatabase> constructor = modules[i].getDeclaredConstructor(PluginHost.class);
            constructor.setAccessible(true);
            built[i] = constructor.newInstance(plugin);
        }
        state.tasks = built;
        for (AbstractDatabase module : built) {
            // A module for which hasPlugin answers false stays in tasks but is never enabled.
            if (plugin.hasPlugin(module)) {
                module.enable();
            }
        }
        return plugin;
    }
}
