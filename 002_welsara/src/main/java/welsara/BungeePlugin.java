/*
 * Adapts the PluginHost interface to the BungeeCord proxy API, keeping all lifecycle state and
 * shared objects in one PluginLifecycle instance. Most getters and setters just read or write that
 * object's fields, and onEnable/reload and onDisable/shutdown delegate to its enable and disable.
 * Delayed and repeating tasks go to the proxy scheduler with tick counts turned into milliseconds,
 * while immediate tasks run on a lazily created cached thread pool. Command senders are wrapped in
 * BungeeUser objects cached by name in the lifecycle's cache map, which toUser fills and
 * removeCachedSender drains.
 */
package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.api.CommandSender;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.GroupedThreadFactory;

import org.jetbrains.annotations.Nullable;

public class BungeePlugin extends Plugin implements PluginHost {
    /**
     * Created with a back reference to this plugin, so every delegating method below shares the
     * same state object.
     */
    private final PluginLifecycle pluginData = new PluginLifecycle(this);
    /**
     * Filled once at class load; index 0 is the thread name suffix, 1 the data file name, 2 the
     * prefix of the negative-delay message and 3 the warning logged by handleError.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    @Override
    public void addListener(AbstractCommandGroup listener) {
        // Stored as the lifecycle's provider; hasPlugin calls this for providers that are
        // BungeeOnlinePlayers.
        this.pluginData.provider = listener;
    }

    @Override
    public CommandSender2 getCurrentUser() {
        // The console goes through toUser so it is cached and reused like any other sender.
        return this.toUser(this.getProxy().getConsole());
    }

    public void onEnable() {
        this.reload();
    }

    @Override
    public CommandRegistryBase getSettings() {
        return this.pluginData.storage;
    }

    @Override
    public boolean isEnabled() {
        // Reports the lifecycle's starting flag, while isReady below reports its disabling flag.
        return this.pluginData.starting.get();
    }

    @Override
    public CommandSender2 getConsoleUser() {
        return this.pluginData.database;
    }

    @Override
    public void setSettings(CommandRegistryBase settings) {
        this.pluginData.storage = settings;
    }

    private final void handleError(Exception e) {
        // A rejected scheduling attempt is rethrown unchecked unless the enabling flag is set, in
        // which case it is only logged as a warning and the task is dropped.
        if (!this.pluginData.enabling.get()) {
            throw sneakyThrow(e);
        } else {
            this.getLogger().warning(strings[3]);
        }
    }

    @Override
    public void runTaskTimer(Runnable runnable, long delay, long period) {
        try {
            // Delays are given in ticks of 50 ms
            this.getProxy().getScheduler().schedule(this, runnable, delay * (long)50, period * (long)50, TimeUnit.MILLISECONDS);
        } catch (RejectedExecutionException e) {
            this.handleError(e);
        }
    }

    @Override
    public void registerListeners(@Nullable PluginListener[] listener) {
        // A null array is a no-op, and elements that are not BungeeListener are skipped without
        // error.
        if (listener != null) {
            for (PluginListener element : listener) {
                if (element instanceof BungeeListener) {
                    this.getProxy().getPluginManager().registerListener(this, (BungeeListener)element);
                }
            }
        }
    }

    @Override
    public void runTaskTimerAsync(Runnable runnable, long delay, long period) {
        // Runs on the same proxy scheduler as runTaskTimer, so async and sync timers behave alike
        // here.
        this.runTaskTimer(runnable, delay, period);
    }

    @Override
    public boolean hasPlugin(AbstractDatabase provider) {
        // Only available providers are registered; one that is both BungeeOnlinePlayers and
        // BungeeCommandRegistry fills both slots.
        boolean available = provider.isAvailable();
        if (available) {
            if (provider instanceof BungeeOnlinePlayers) {
                this.addListener((AbstractCommandGroup)provider);
            }

            if (provider instanceof BungeeCommandRegistry) {
                this.setSettings((CommandRegistryBase)provider);
            }
        }

        return available;
    }

    @Override
    public ThreadPoolExecutor getExecutor() {
        // The pool is built on the first call and then reused from the lifecycle for every later
        // call.
        ThreadPoolExecutor executor = this.pluginData.executor;
        if (executor != null) {
            return executor;
        } else {
            // Thread names are the plugin name followed by the format in strings[0].
            ThreadFactoryBuilder builder = (new ThreadFactoryBuilder()).setNameFormat(this.getName() + strings[0]);

            try {
                // Proxies that lack the two-argument constructor throw NoSuchMethodError here
                // rather than at compile time.
                builder.setThreadFactory(new GroupedThreadFactory(this, this.getName()));
            } catch (NoSuchMethodError e) {
                // Fall back to the single-argument constructor via reflection
                try {
                    builder.setThreadFactory((ThreadFactory)GroupedThreadFactory.class.getConstructor(Plugin.class).newInstance(this));
                } catch (ReflectiveOperationException reflectionError) {
                    // Reflection failures are rethrown unchanged and unchecked instead of being
                    // wrapped.
                    throw sneakyThrow(reflectionError);
                }
            }

            // Executors.newCachedThreadPool returns a ThreadPoolExecutor, so the cast holds;
            // assigning the field makes later calls reuse this pool.
            return this.pluginData.executor = (ThreadPoolExecutor)Executors.newCachedThreadPool(builder.build());
        }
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
    public void runTask(Runnable runnable) {
        // runNow and runTaskAsync also end here, so every immediate task runs on the pooled
        // threads, never on a proxy thread.
        this.getExecutor().execute(runnable);
    }

    @Override
    public CommandSender2[] getOnlinePlayers() {
        return this.pluginData.getDatabases();
    }

    @Override
    public CommandSender2 toUser(Object src) {
        if (src instanceof CommandSender) {
            CommandSender sender = (CommandSender)src;
            Map cache = this.pluginData.cache;
            CommandSender2 user = (CommandSender2)cache.get(sender.getName());
            // Replace cached wrappers that belong to a different sender instance
            if (user == null || user.getHandle() != sender) {
                // A new wrapper overwrites any stale entry under the same name, so the map holds
                // at most one user per name.
                user = new BungeeUser(this, sender);
                String username = sender.getName();
                cache.put(username, user);
            }
            return user;
        } else if (src instanceof CommandSender2) {
            return (CommandSender2)src;
        } else {
            // Anything that is neither a proxy sender nor an existing wrapper is rejected.
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void runTaskLater(Runnable runnable, long delay) {
        // Delayed sync tasks share the async path, including its negative-delay check.
        this.runTaskLaterAsync(runnable, delay);
    }

    @Override
    public FileStore getDataConfig() {
        // The data file lives directly in the plugin's data folder under the name in strings[1].
        return this.loadConfig(new File(this.getDataFolder(), strings[1]));
    }

    @Override
    public int getPlayerCount() {
        return this.pluginData.getCount();
    }

    @Override
    public boolean registerListenersIfPresent(String name, PluginListener[] listeners) {
        return this.pluginData.isClassAvailable(name, listeners);
    }

    public void onDisable() {
        this.shutdown();
    }

    @Override
    public FileStore loadConfig(File target) {
        // A new YamlFile is created on each call, so no loader state carries over between files.
        return (new YamlFile(this)).loadFile(target);
    }

    @Override
    public AbstractDatabase[] getDependencies() {
        return this.pluginData.tasks;
    }

    @Override
    public boolean isReady() {
        return this.pluginData.disabling.get();
    }

    @Override
    public long getUptime() {
        return this.pluginData.getUptime();
    }

    @Override
    public void unregisterListeners(@Nullable PluginListener[] listener) {
        if (listener != null) {
            for (PluginListener element : listener) {
                if (element instanceof BungeeListener) {
                    this.getProxy().getPluginManager().unregisterListener((BungeeListener)element);
                }
            }
        }
    }

    @Override
    public void shutdown() {
        this.pluginData.disable();
    }

    private static final void initStrings() {
        // The order of entries matters because the methods above read them by index.
        strings = new String[]{StringDecoder.decode("", -784711801), StringDecoder.decode("", -2018647800), StringDecoder.decode("", 1096241840), StringDecoder.decode("", 198814794)};
    }

    @Override
    public String getName() {
        return this.getDescription().getName();
    }

    @Override
    public CommandSender2 removeCachedSender(Object src) {
        if (src instanceof CommandSender) {
            CommandSender sender = (CommandSender)src;
            // Removal is by name; if nothing was cached the result is null.
            Object removed = this.pluginData.cache.remove(sender.getName());
            return (CommandSender2)removed;
        } else if (src instanceof CommandSender2) {
            Object removed = this.pluginData.cache.remove(((CommandSender2)src).getName());
            return (CommandSender2)removed;
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public void runNow(Runnable runnable) {
        this.runTask(runnable);
    }

    @Override
    public void extractResource(String resource) {
        FileStore.extractResource(this.getDataFolder(), resource, false);
    }

    public PluginLifecycle getState() {
        return this.pluginData;
    }

    @Override
    public AbstractDatabase[] getSoftDependencies() {
        return this.pluginData.getTasks();
    }

    @Override
    public Map getProperties() {
        return this.pluginData.cache;
    }

    @Override
    public void runTaskAsync(Runnable runnable) {
        this.runTask(runnable);
    }

    @Override
    public ClassScanner getConfiguration() {
        return this.pluginData.checker;
    }

    @Override
    public void cancelTasks() {
        // Cancels every task this plugin gave the proxy scheduler; work already on the executor
        // pool is not touched.
        this.getProxy().getScheduler().cancel(this);
    }

    @Override
    public void unregisterAllListeners() {
        // Removes all of this plugin's listeners, not only those passed to registerListeners.
        this.getProxy().getPluginManager().unregisterListeners(this);
    }

    @Override
    public final byte getPlatform() {
        return (byte)1;
    }

    @Override
    public void runTaskLaterAsync(Runnable runnable, long delay) {
        // Zero is accepted and runs the task as soon as the scheduler allows; for example delay 20
        // becomes 1000 ms.
        if (delay < (long)0) {
            throw new IllegalArgumentException(strings[2] + delay);
        } else {
            try {
                // Delays are given in ticks of 50 ms
                this.getProxy().getScheduler().schedule(this, runnable, delay * (long)50, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                this.handleError(e);
            }
        }
    }

    @Override
    public boolean isLoaded() {
        return false;
    }

    @Override
    public FileStore getDefaultConfig() {
        return this.pluginData.session;
    }

    @Override
    public String getVersion2() {
        return this.getDescription().getVersion();
    }

    // Rethrows any throwable without having to declare it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Callers write throw sneakyThrow(e) so the compiler sees flow end; the unchecked cast is
        // erased at runtime, so this line always throws the original throwable and never returns.
        throw (T) thrown;
    }
}
