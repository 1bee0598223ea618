// Stand-in Bukkit server: class loader of one plugin jar, which hands its main JavaPlugin the server, description and data folder.
package stubs.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Looks for classes only in this jar and its parent, while Bukkit's plugin class loader also finds
 * classes from other plugins' jars.
 */
public final class PluginClassLoader extends URLClassLoader {
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;

    PluginClassLoader(URL jar, ClassLoader parent, Server server, PluginDescriptionFile description, File dataFolder) {
        super(new URL[] {jar}, parent);
        this.server = server;
        this.description = description;
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return server;
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }
}
