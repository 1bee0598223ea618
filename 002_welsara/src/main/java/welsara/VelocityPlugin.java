/*
 * Adapts a Velocity proxy to the PluginHost interface. Proxy initialize and shutdown events drive
 * PluginLifecycle enable and disable, and most queries read that shared lifecycle object. Work
 * runs either on a lazily created cached thread pool or through the proxy scheduler. Scheduler
 * handles sit in a synchronized list that is pruned of finished tasks before each add and on
 * cancel. Command sources are wrapped as CommandSender2 objects and cached in the lifecycle's map,
 * keyed by player username or, for other sources, by a fixed key.
 */
package welsara;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.inject.Inject;
import com.velocitypowered.api.command.CommandSource;
import com.velocitypowered.api.event.Subscribe;
import com.velocitypowered.api.event.proxy.ProxyInitializeEvent;
import com.velocitypowered.api.event.proxy.ProxyShutdownEvent;
import com.velocitypowered.api.plugin.Plugin;
import com.velocitypowered.api.plugin.annotation.DataDirectory;
import com.velocitypowered.api.proxy.Player;
import com.velocitypowered.api.proxy.ProxyServer;
import com.velocitypowered.api.scheduler.ScheduledTask;
import com.velocitypowered.api.scheduler.TaskStatus;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.logging.Logger;

@Plugin(
   id = "welsara",
   name = "WelsaRa",
   version = "2.11.1",
   url = "https://www.spigotmc.org/resources/welsara.3715/",
   description = "Lightweight banning plugin with full UUID support.",
   authors = {"Example Author"}
)
class VelocityPlugin implements PluginHost {
   // Created in the constructor with this host and holds the executor, sender cache, providers and
   // lifecycle flags.
   private final PluginLifecycle pluginState;
   private final ProxyServer proxy;
   private final Slf4jLoggerAdapter pluginLogger;
   private final Path dataDirectory;
   // Holds scheduler handles. The list locks itself for single calls, but removeIf and forEach
   // below also hold its lock explicitly.
   private final List scheduledTasks;
   static String[] strings;

   @Override
   public void unregisterAllListeners() {
      this.proxy.getEventManager().unregisterListeners(this);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.get("", -904618233), StringDecoder.get("", -2051879564), StringDecoder.get("", -1343847185), StringDecoder.get("", -1227478706), StringDecoder.get("", -1114837565), StringDecoder.get("", 1601390759), StringDecoder.get("", 312031766)};
   }

   @Override
   public AbstractDatabase getProvider(Class type) {
      return this.pluginState.getTaskByClass(type);
   }

   @Override
   public int getPlayerCount() {
      return this.pluginState.getCount();
   }

   @Override
   public String getName() {
      // The name is also used for the logger and the thread name prefix.
      return strings[1];
   }

   @Override
   public long getUptime() {
      return this.pluginState.getUptime();
   }

   @Override
   public boolean isLoaded() {
      // isEnabled reads this same flag, so the two methods always agree.
      return this.pluginState.enabled;
   }

   @Subscribe
   public void onProxyShutdown(ProxyShutdownEvent event) {
      this.shutdown();
   }

   @Override
   public void unregisterListeners(PluginListener[] listeners) {
      for (PluginListener listener : listeners) {
         this.proxy.getEventManager().unregisterListener(this, listener);
      }
   }

   @Override
   public boolean isReady() {
      // Returns the lifecycle's disabling flag unchanged.
      return this.pluginState.disabling.get();
   }

   @Override
   public CommandSender2 removeCachedSender(Object sender) {
      // A CommandSender2 that is not a CommandSource is removed under its own name. A player is
      // removed by username and any other source by fixed key 5. Any other type throws. The
      // removed wrapper is returned, or null if none was cached.
      if (!(sender instanceof CommandSource)) {
         if (sender instanceof CommandSender2) {
            return (CommandSender2)this.pluginState.cache.remove(((CommandSender2)sender).getName());
         }
         throw new IllegalArgumentException();
      }

      String key = strings[5];
      if (sender instanceof Player) {
         key = ((Player)sender).getUsername();
      }

      return (CommandSender2)this.pluginState.cache.remove(key);
   }

   @Subscribe
   public void onProxyInitialize(ProxyInitializeEvent event) {
      this.reload();
   }

   @Override
   public void runTaskLater(Runnable task, long delay) {
      // Both the plain and the async delayed variants go through the proxy scheduler.
      this.runTaskLaterAsync(task, delay);
   }

   @Override
   public Logger getLogger() {
      return this.pluginLogger;
   }

   @Override
   public FileStore getDataConfig() {
      // The data file has a fixed name inside the data folder and is loaded like any other config.
      return this.loadConfig(new File(this.getDataFolder(), strings[0]));
   }

   @Override
   public AbstractDatabase[] getSoftDependencies() {
      return this.pluginState.tasks;
   }

   @Override
   public CommandRegistryBase getSettings() {
      return this.pluginState.storage;
   }

   @Override
   public boolean isEnabled() {
      return this.pluginState.enabled;
   }

   public ProxyServer getProxy() {
      return this.proxy;
   }

   @Override
   public ClassScanner getConfiguration() {
      return this.pluginState.checker;
   }

   @Override
   public void setSettings(CommandRegistryBase settings) {
      this.pluginState.storage = settings;
   }

   @Override
   public void addListener(AbstractCommandGroup group) {
      // Stores the group as the lifecycle's single provider, replacing any earlier one.
      this.pluginState.provider = group;
   }

   @Override
   public FileStore getDefaultConfig() {
      return this.pluginState.session;
   }

   @Override
   public void extractResource(String resource) {
      FileStore.extractResource(this.getDataFolder(), resource, false);
   }

   @Override
   public void runTask(Runnable task) {
      this.getExecutor().execute(task);
   }

   @Override
   public FileStore loadConfig(File file) {
      return new YamlFile(this).loadFile(file);
   }

   @Override
   public void runTaskTimer(Runnable task, long delay, long period) {
      // Pruning before each add keeps finished handles from piling up. For example, delay 20 and
      // period 40 first run after 1000 ms, then every 2000 ms.
      this.removeFinishedTasks();
      // delays are given in ticks, 50 ms each
      this.scheduledTasks.add(this.proxy.getScheduler().buildTask(this, task).delay(delay * 50L, TimeUnit.MILLISECONDS).repeat(period * 50L, TimeUnit.MILLISECONDS).schedule());
   }

   @Override
   public CommandSender2[] getOnlinePlayers() {
      return this.pluginState.getDatabases();
   }

   @Override
   public void runTaskAsync(Runnable task) {
      // The async variants of runTask, runNow and the timers share one path each. No separate
      // synchronous executor exists.
      this.runTask(task);
   }

   @Override
   public void registerListeners(PluginListener[] listeners) {
      for (PluginListener listener : listeners) {
         this.proxy.getEventManager().register(this, listener);
      }
   }

   @Override
   public void shutdown() {
      this.pluginState.disable();
   }

   @Override
   public CommandSender2 getCurrentUser() {
      return this.toUser(this.proxy.getConsoleCommandSource());
   }

   @Override
   public void runTaskTimerAsync(Runnable task, long delay, long period) {
      this.runTaskTimer(task, delay, period);
   }

   @Override
   public File getDataFolder() {
      return this.dataDirectory.toFile();
   }

   @Override
   public void runNow(Runnable task) {
      this.runTask(task);
   }

   @Override
   public AbstractDatabase[] getDependencies() {
      return this.pluginState.getTasks();
   }

   @Override
   public void runTaskLaterAsync(Runnable task, long delay) {
      // Only negative delays are rejected. A delay of 0 schedules the task with no wait.
      if (delay < 0L) {
         throw new IllegalArgumentException(strings[4] + delay);
      }
      this.removeFinishedTasks();
      this.scheduledTasks.add(this.proxy.getScheduler().buildTask(this, task).delay(delay * 50L, TimeUnit.MILLISECONDS).schedule());
   }

   @Override
   public boolean hasPlugin(AbstractDatabase provider) {
      // Only loaded providers are adopted. A VelocityOnlinePlayers becomes the lifecycle provider
      // and a VelocityCommandRegistrar becomes its storage, and one object can be both. The loaded
      // flag is returned either way.
      boolean loaded = provider.isLoaded();
      if (loaded) {
         if (provider instanceof VelocityOnlinePlayers) {
            this.addListener((AbstractCommandGroup)provider);
         }

         if (provider instanceof VelocityCommandRegistrar) {
            this.setSettings((CommandRegistryBase)provider);
         }
      }

      return loaded;
   }

   @Override
   public boolean registerListenersIfPresent(String className, PluginListener[] listeners) {
      return this.pluginState.isClassAvailable(className, listeners);
   }

   @Override
   public Map getProperties() {
      // This exposes the live sender cache used by toUser and removeCachedSender, so edits here
      // change sender lookup.
      return this.pluginState.cache;
   }

   @Override
   public void reload() {
      this.pluginState.enable();
   }

   @Override
   public void cancelTasks() {
      // Pruning happens first, then cancel and clear run under the list lock, so no add can slip
      // in between cancelling and clearing.
      this.removeFinishedTasks();
      synchronized(this.scheduledTasks) {
         this.scheduledTasks.forEach((Consumer<ScheduledTask>) ScheduledTask::cancel);
         this.scheduledTasks.clear();
      }
   }

   @Override
   public CommandSender2 toUser(Object sender) {
      if (!(sender instanceof CommandSource)) {
         if (sender instanceof CommandSender2) {
            return (CommandSender2)sender;
         }
         throw new IllegalArgumentException();
      }

      CommandSource source = (CommandSource)sender;
      Map cache = this.pluginState.cache;
      // Non-player sources share fixed key 6. A player named Alex is cached under "Alex".
      String key = strings[6];
      if (source instanceof Player) {
         key = ((Player)source).getUsername();
      }

      // A mismatched handle, such as a new Player object under the same username, gets a fresh
      // wrapper that replaces the old entry.
      CommandSender2 user = (CommandSender2)cache.get(key);
      // a cached wrapper is only reused while it still wraps the same source
      if (user == null || user.getHandle() != source) {
         user = new VelocityCommandSender(this, source);
         cache.put(key, user);
      }

      return user;
   }

   @Override
   public CommandSender2 getConsoleUser() {
      // Returns the lifecycle's stored object, while getCurrentUser wraps the proxy console
      // through toUser.
      return this.pluginState.database;
   }

   @Override
   public String getVersion2() {
      return strings[3];
   }

   @Override
   public ThreadPoolExecutor getExecutor() {
      ThreadPoolExecutor executor = this.pluginState.executor;
      // The test reads as (alive executor) or (not starting). A live executor is returned. So is
      // the current one, even null or shut down, whenever the starting flag is false. A new pool
      // is built only while starting and the old one is missing or shut down.
      if (executor != null && !executor.isShutdown() || !this.pluginState.starting.get()) {
         return executor;
      }

      ThreadFactoryBuilder factory = new ThreadFactoryBuilder().setNameFormat(this.getName() + strings[2]);
      // The cast relies on newCachedThreadPool returning a ThreadPoolExecutor. The new pool is
      // stored back so later calls reuse it.
      return this.pluginState.executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(factory.build());
   }

   @Override
   public byte getPlatform() {
      // Code 2 selects the Velocity branch in DependentPluginResolver.
      return 2;
   }

   @Inject
   public VelocityPlugin(ProxyServer proxy, org.slf4j.Logger logger, @DataDirectory Path dataDirectory) {
      this.pluginState = new PluginLifecycle(this);
      this.proxy = proxy;
      this.pluginLogger = new Slf4jLoggerAdapter(logger, this.getName());
      this.dataDirectory = dataDirectory;
      this.scheduledTasks = Collections.synchronizedList(new ArrayList<>());
   }

   public void removeFinishedTasks() {
      synchronized(this.scheduledTasks) {
         // Only handles still in the SCHEDULED state are kept. Finished and cancelled ones are
         // dropped.
         this.scheduledTasks.removeIf((Predicate<ScheduledTask>) task -> task.status() != TaskStatus.SCHEDULED);
      }
   }

   static {
      initStrings();
   }

   public PluginLifecycle getPluginState() {
      return this.pluginState;
   }
}
