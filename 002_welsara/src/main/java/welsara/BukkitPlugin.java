/*
 * Bukkit entry point implementing PluginHost; onEnable and onDisable run reload and shutdown,
 * which enable and disable the PluginLifecycle held in pluginData. Nearly all state lives in that
 * object: providers, the command registry, the sender cache, the executor and the lifecycle flags.
 * Most methods read or write its fields directly. Commands and tab completion go to the registry
 * from getSettings. Immediate tasks run on a cached thread pool, while delayed and repeating ones
 * always go to Bukkit's scheduler asynchronously, whichever variant is called.
 */
package welsara;

import com.comphenix.protocol.events.PacketListener;
import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class BukkitPlugin extends JavaPlugin implements PluginHost, TabCompleter {
    /**
     * Built in the field initializer with this, before any lifecycle call; getState hands out this
     * same object.
     */
    private final PluginLifecycle pluginData = new PluginLifecycle(this);
    private static String[] strings;

    static {
        // Fills strings at class load, before any instance can read it.
        initStrings();
    }

    @Override
    public void onEnable() {
        this.reload();
    }

    @Override
    public void onDisable() {
        this.shutdown();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The current registry must also implement CommandExecutor, or the cast throws.
        return ((CommandExecutor) this.getSettings()).onCommand(sender, command, label, args);
    }

    @Override
    public List onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        CommandRegistryBase registry = this.getSettings();
        // Looks the command up by its Bukkit name and passes the sender through the cache that
        // toUser keeps.
        return registry.tabComplete(registry.getCommand(command.getName()), alias, this.toUser(sender), args);
    }

    @Override
    public void addListener(AbstractCommandGroup listener) {
        // Replaces any earlier group in pluginData.provider.
        this.pluginData.provider = listener;
    }

    @Override
    public CommandSender2 getCurrentUser() {
        // The console sender, wrapped and cached by toUser under its name.
        return this.toUser(this.getServer().getConsoleSender());
    }

    @Override
    public CommandRegistryBase getSettings() {
        return this.pluginData.storage;
    }

    @Override
    public void setSettings(CommandRegistryBase settings) {
        this.pluginData.storage = settings;
    }

    @Override
    public CommandSender2 getConsoleUser() {
        // Returns the sender held in pluginData.database, not the toUser wrapper of the console.
        return this.pluginData.database;
    }

    // Bukkit listeners go to the plugin manager, ProtocolLib packet listeners to the protocol manager
    @Override
    public void registerListeners(PluginListener[] listeners) {
        for (PluginListener element : listeners) {
            // Because of the else-if, an element implementing both types goes to Bukkit only;
            // elements of neither type are skipped.
            if (element instanceof Listener) {
                this.getServer().getPluginManager().registerEvents((Listener) element, this);
            } else if (element instanceof PacketListener) {
                PacketListenerUtil.addListener(this.getProvider(ConfigManager.class), element);
            }
        }
    }

    @Override
    public void unregisterListeners(PluginListener[] listeners) {
        for (PluginListener element : listeners) {
            if (element instanceof Listener) {
                HandlerList.unregisterAll((Listener) element);
            } else if (element instanceof PacketListener) {
                PacketListenerUtil.removeListener(this.getProvider(ConfigManager.class), element);
            }
        }
    }

    /**
     * True exactly when the provider's isAvailable is true, which by default follows isEnabled.
     */
    @Override
    public boolean hasPlugin(AbstractDatabase provider) {
        // CachedBukkitPlayers and CommandHandler hand themselves to the host when they start
        return provider.isAvailable();
    }

    @Override
    public ThreadPoolExecutor getExecutor() {
        ThreadPoolExecutor executor = this.pluginData.executor;
        // The pool is returned when it is alive, and the field is also returned as it is, even
        // null or shut down, while starting is false; a new cached pool is made only while
        // starting is set and no live pool exists.
        if (executor != null && !executor.isShutdown() || !this.pluginData.starting.get()) {
            return executor;
        }
        ThreadFactoryBuilder builder = new ThreadFactoryBuilder().setNameFormat(this.getName() + strings[0]);
        return this.pluginData.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(builder.build());
    }

    @Override
    public void runTask(Runnable runnable) {
        // Runs on the pool's threads, not on the server's main thread.
        this.getExecutor().execute(runnable);
    }

    @Override
    public void runNow(Runnable runnable) {
        this.runTask(runnable);
    }

    @Override
    public void runTaskAsync(Runnable runnable) {
        this.runTask(runnable);
    }

    @Override
    public void runTaskLater(Runnable runnable, long delay) {
        // Delayed tasks are asynchronous here as well.
        this.runTaskLaterAsync(runnable, delay);
    }

    @Override
    public void runTaskLaterAsync(Runnable runnable, long delay) {
        // A delay of zero is allowed; a negative delay throws before anything is scheduled.
        if (delay < 0L) {
            throw new IllegalArgumentException(strings[2] + delay);
        }
        // The delay is in server ticks.
        this.getServer().getScheduler().runTaskLaterAsynchronously(this, runnable, delay);
    }

    @Override
    public void runTaskTimer(Runnable runnable, long delay, long period) {
        // Also asynchronous; delay and period are in ticks, e.g. the 100 and 100 that
        // BatchInsertTask passes.
        this.getServer().getScheduler().runTaskTimerAsynchronously(this, runnable, delay, period);
    }

    @Override
    public void runTaskTimerAsync(Runnable runnable, long delay, long period) {
        this.runTaskTimer(runnable, delay, period);
    }

    @Override
    public AbstractDatabase getProvider(Class clazz) {
        return this.pluginData.getTaskByClass(clazz);
    }

    @Override
    public void reload() {
        this.pluginData.enable();
    }

    @Override
    public void shutdown() {
        this.pluginData.disable();
    }

    @Override
    public CommandSender2[] getOnlinePlayers() {
        return this.pluginData.getDatabases();
    }

    @Override
    public int getPlayerCount() {
        return this.pluginData.getCount();
    }

    @Override
    public CommandSender2 toUser(Object src) {
        if (src instanceof CommandSender) {
            CommandSender sender = (CommandSender) src;
            Map cache = this.pluginData.cache;
            CommandSender2 user = (CommandSender2) cache.get(sender.getName());
            // Replace cached wrappers that belong to a different sender instance
            if (user == null || user.getHandle() != sender) {
                // E.g. a different object under a name already cached gets a new BukkitUser that
                // replaces the old entry, while the same object keeps its wrapper.
                user = new BukkitUser(this, sender);
                cache.put(sender.getName(), user);
            }
            return user;
        } else if (src instanceof CommandSender2) {
            // Already-wrapped senders pass through; any other type, null included, throws
            // IllegalArgumentException.
            return (CommandSender2) src;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public CommandSender2 removeCachedSender(Object src) {
        if (src instanceof CommandSender) {
            // Removes by name and returns the removed wrapper, or null if none was cached.
            return (CommandSender2) this.pluginData.cache.remove(((CommandSender) src).getName());
        } else if (src instanceof CommandSender2) {
            return (CommandSender2) this.pluginData.cache.remove(((CommandSender2) src).getName());
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public FileStore getDataConfig() {
        // strings[1] names the file inside the plugin's data folder; each call loads it anew.
        return this.loadConfig(new File(this.getDataFolder(), strings[1]));
    }

    @Override
    public FileStore loadConfig(File target) {
        // A new YamlFile is built for every load.
        return new YamlFile(this).loadFile(target);
    }

    @Override
    public FileStore getDefaultConfig() {
        return this.pluginData.session;
    }

    @Override
    public void extractResource(String resource) {
        FileStore.extractResource(this.getDataFolder(), resource, false);
    }

    @Override
    public boolean registerListenersIfPresent(String name, PluginListener[] listeners) {
        return this.pluginData.isClassAvailable(name, listeners);
    }

    @Override
    public AbstractDatabase[] getDependencies() {
        // Returns the tasks array itself, not a copy.
        return this.pluginData.tasks;
    }

    @Override
    public AbstractDatabase[] getSoftDependencies() {
        return this.pluginData.getTasks();
    }

    @Override
    public boolean isReady() {
        // Reports the pluginData.disabling flag.
        return this.pluginData.disabling.get();
    }

    @Override
    public boolean isLoaded() {
        return this.pluginData.enabled;
    }

    @Override
    public long getUptime() {
        return this.pluginData.getUptime();
    }

    @Override
    public Map getProperties() {
        // The same map that toUser fills, so entries changed here change the sender cache.
        return this.pluginData.cache;
    }

    @Override
    public ClassScanner getConfiguration() {
        return this.pluginData.checker;
    }

    @Override
    public void cancelTasks() {
        // Cancels this plugin's Bukkit scheduler tasks, covering delayed and repeating ones but
        // not work on the thread pool.
        this.getServer().getScheduler().cancelTasks(this);
    }

    @Override
    public void unregisterAllListeners() {
        // Removes every listener registered for this plugin.
        HandlerList.unregisterAll(this);
    }

    @Override
    public final byte getPlatform() {
        // Returns 0, matching @Platform(0) on BukkitListener.
        return (byte) 0;
    }

    @Override
    public String getVersion2() {
        // The version comes from plugin.yml.
        return this.getDescription().getVersion();
    }

    public PluginLifecycle getState() {
        return this.pluginData;
    }

    // The same hidden texts as BungeePlugin's: thread name suffix, data file name, negative delay message
    private static final void initStrings() {
        // The indexes are fixed: getExecutor reads 0, getDataConfig 1 and runTaskLaterAsync 2.
        strings = new String[]{StringDecoder.decode("", -784711801), StringDecoder.decode("", -2018647800), StringDecoder.decode("", 1096241840)};
    }
}
