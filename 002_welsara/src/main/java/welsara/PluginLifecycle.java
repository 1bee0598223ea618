/*
 * Holds the plugin's start and stop sequence and the state between them. enable registers the
 * host, loads the config file, instantiates every AbstractDatabase subclass in its package, and
 * enables the ones the host accepts, in order. disable works once per enable: it disables those
 * modules in reverse order and then cancels tasks, listeners and the executor. The atomic flags
 * let other threads see which phase is in progress.
 */
package welsara;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

final class PluginLifecycle {
   private static final String CONFIG_FILE = "config.yml";
   private final PluginHost host;
   private final List enabledTasks = new ArrayList();
   private long startTime;
   public final Map cache = new ConcurrentHashMap();
   public final AtomicBoolean starting = new AtomicBoolean();
   public final AtomicBoolean enabling = new AtomicBoolean();
   public final AtomicBoolean disabling = new AtomicBoolean();
   public boolean enabled;
   public ClassScanner checker;
   public FileStore session;
   public CommandRegistryBase storage;
   public AbstractCommandGroup provider;
   public CommandSender2 database;
   public ThreadPoolExecutor executor;
   /**
    * Holds every instantiated module, enabled or not. getTaskByClass searches this array, while
    * getTasks returns only the enabled ones.
    */
   public AbstractDatabase[] tasks = PluginHost.EMPTY;

   PluginLifecycle(PluginHost host) {
      this.host = host;
   }

   public void enable() {
      this.enabling.set(true);
      this.disabling.set(false);
      this.starting.set(true);
      this.startTime = System.currentTimeMillis();
      PluginRegistry.INSTANCE.setHost(this.host);
      // These instances are not kept here; whatever they do happens in their constructors.
      new EventsImpl();
      new PunishmentDatabase(this.host);
      new PlayerLookup(this.host);
      try {
         this.checker = new ClassScanner(this.host);
         this.session = this.host.loadConfig(new File(this.host.getDataFolder(), CONFIG_FILE));
         this.database = this.host.getCurrentUser();
         List modules = this.checker.instantiateSubclasses(ClassScanner.getClassPath(AbstractDatabase.class), AbstractDatabase.class.getPackage().getName(), AbstractDatabase.class, new Class[]{PluginHost.class}, new Object[]{this.host});
         this.tasks = (AbstractDatabase[]) modules.toArray(new AbstractDatabase[0]);
         // Cleared so that a repeated enable does not list modules twice.
         this.enabledTasks.clear();
         for (AbstractDatabase task : this.tasks) {
            if (this.host.hasPlugin(task)) {
               task.enable();
               this.enabledTasks.add(task);
            }
         }
         // Reached only when every module enabled without throwing. enabling is reset in finally
         // either way, so a failed enable leaves enabled unchanged and starting true.
         this.enabled = true;
      } finally {
         this.enabling.set(false);
      }
   }

   public void disable() {
      // Only the first of several concurrent or repeated calls proceeds; only enable resets the
      // flag.
      if (!this.disabling.compareAndSet(false, true)) {
         return;
      }
      AbstractDatabase[] modules = this.getTasks();
      // Modules stop in reverse order, so A, B and C stop as C, B, A, each before the modules
      // enabled ahead of it.
      for (int i = modules.length - 1; i >= 0; i--) {
         modules[i].disable();
      }
      this.host.cancelTasks();
      this.host.unregisterAllListeners();
      if (this.executor != null) {
         // shutdown lets queued work finish and accepts nothing new, but it does not wait.
         this.executor.shutdown();
      }
      this.enabled = false;
      this.starting.set(false);
      this.cache.clear();
   }

   public AbstractDatabase getTaskByClass(Class clazz) {
      for (AbstractDatabase task : this.tasks) {
         if (clazz.isInstance(task)) {
            return task;
         }
      }
      // Asking for a class with no instance fails, with the class name as the message.
      throw new IllegalStateException(clazz.getName());
   }

   public AbstractDatabase[] getTasks() {
      // Returns a fresh array on each call, so callers can change it without affecting the list.
      return (AbstractDatabase[]) this.enabledTasks.toArray(new AbstractDatabase[0]);
   }

   public CommandSender2[] getDatabases() {
      return this.provider == null ? CommandSender2.EMPTY : this.provider.getSubcommands();
   }

   public int getCount() {
      return this.provider == null ? 0 : this.provider.getArgCount();
   }

   public long getUptime() {
      // Measured from the last enable. Before any enable, startTime is 0, so this gives the time
      // since the epoch.
      return System.currentTimeMillis() - this.startTime;
   }

   public boolean isClassAvailable(String className, PluginListener[] listeners) {
      try {
         // Class.forName also initialises the class, and the listeners are registered only when it
         // is found.
         Class.forName(className);
      } catch (ClassNotFoundException e) {
         return false;
      }
      this.host.registerListeners(listeners);
      return true;
   }
}
