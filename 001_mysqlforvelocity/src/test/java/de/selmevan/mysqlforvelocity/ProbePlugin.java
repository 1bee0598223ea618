/*
 * On ProxyInitializeEvent, loads the MySQL driver and Configurate's YAML loader through its own
 * class loader and prints the jar each came from. It then drives Configurate by reflection to
 * parse an inline YAML text and prints database.host. MySQLPluginIT matches these probe: lines in
 * the proxy output.
 */
package de.selmevan.mysqlforvelocity;

import com.google.inject.Inject;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.plugin.Plugin;
import java.io.BufferedReader;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.concurrent.Callable;

/** A second plugin that uses the libraries MySQLPlugin's jar carries, by name only, as a dependent plugin would. */
@Plugin(id = "probe", name = "Probe", version = "1.0")
public class ProbePlugin {
    @Inject
    public ProbePlugin() {}

    @Subscribe
    public void onProxyInitialization(ProxyInitializeEvent event) throws Exception {
        ClassLoader loader = getClass().getClassLoader();
        // Passing true runs the driver class's static initializer; a class the loader cannot reach
        // makes the handler throw ClassNotFoundException.
        Class<?> driver = Class.forName("com.mysql.cj.jdbc.Driver", true, loader);
        System.out.println("probe: " + driver.getName() + " from " + jarOf(driver));
        Class<?> yaml = Class.forName("org.spongepowered.configurate.yaml.YamlConfigurationLoader", true, loader);
        System.out.println("probe: " + yaml.getName() + " from " + jarOf(yaml));

        Class<?> builderType = Class.forName("org.spongepowered.configurate.loader.AbstractConfigurationLoader$Builder", true, loader);
        Class<?> loaderType = Class.forName("org.spongepowered.configurate.loader.ConfigurationLoader", true, loader);
        Class<?> nodeType = Class.forName("org.spongepowered.configurate.ConfigurationNode", true, loader);
        Object builder = yaml.getMethod("builder").invoke(null);
        // Supplies the YAML text; database.host in it is db.example, the value the test expects.
        Callable<BufferedReader> source = () -> new BufferedReader(new StringReader("database:\n  host: db.example\n  port: 3306\n"));
        builderType.getMethod("source", Callable.class).invoke(builder, source);
        Object configLoader = builderType.getMethod("build").invoke(builder);
        Object root = loaderType.getMethod("load").invoke(configLoader);
        // node takes Object varargs, so the path array is cast to Object and reaches invoke as one
        // argument; otherwise invoke would spread it into two arguments.
        Object host = nodeType.getMethod("node", Object[].class).invoke(root, (Object) new Object[]{"database", "host"});
        System.out.println("probe: database.host = " + nodeType.getMethod("getString").invoke(host));
    }

    /**
     * Returns only the file name of the class's code source, e.g. mysqlforvelocity-1.0.jar.
     */
    private static Path jarOf(Class<?> type) throws Exception {
        return Path.of(type.getProtectionDomain().getCodeSource().getLocation().toURI()).getFileName();
    }
}
