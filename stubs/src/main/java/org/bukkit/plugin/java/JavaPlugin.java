// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: base of a plugin's main class, set up by its class loader.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

import stubs.bukkit.PluginClassLoader;

public abstract class JavaPlugin implements Plugin {
    private final Server server;
    private final PluginDescriptionFile description;
    private final File dataFolder;
    private final Logger logger;
    private boolean isEnabled;

    public JavaPlugin() {
        ClassLoader loader = getClass().getClassLoader();
        if (!(loader instanceof PluginClassLoader)) {
            throw new IllegalStateException("JavaPlugin requires " + PluginClassLoader.class.getName());
        }
        PluginClassLoader pluginLoader = (PluginClassLoader) loader;
        this.server = pluginLoader.getServer();
        this.description = pluginLoader.getDescription();
        this.dataFolder = pluginLoader.getDataFolder();
        // A plain named logger here, unlike Bukkit, which gives each plugin a PluginLogger that
        // prefixes records with the plugin's name.
        this.logger = Logger.getLogger(description.getName());
    }

    @Override
    public Server getServer() {
        return server;
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    public final String getName() {
        return description.getName();
    }

    public final boolean isEnabled() {
        return isEnabled;
    }

    // Called by the server: marks the plugin enabled, then runs onEnable (or the reverse with onDisable).
    public final void setEnabled(boolean enabled) {
        if (isEnabled != enabled) {
            isEnabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return null;
    }
}
