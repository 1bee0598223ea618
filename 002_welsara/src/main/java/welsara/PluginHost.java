/*
 * Declares what a plugin host offers: dependency lookup, listener registration, sync and async
 * task scheduling, config and data file access, and sender lookup. Each default method adds no
 * behavior and forwards to a single other method, so an implementer writes only the abstract ones
 * and the aliases follow.
 */
package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface PluginHost {

   void unregisterAllListeners();

   AbstractDatabase[] getSoftDependencies();

   boolean isEnabled();

   void shutdown();

   CommandRegistryBase getSettings();

   AbstractDatabase[] getDependencies();

   Logger getLogger();

   boolean isReady();

   boolean hasPlugin(@Nullable AbstractDatabase database);

   /**
    * One zero-length array shared by every implementer, because interface fields are implicitly
    * static and final.
    */
   AbstractDatabase[] EMPTY = new AbstractDatabase[0];

   AbstractDatabase getProvider(Class type);

   boolean registerListenersIfPresent(@NotNull String className, PluginListener[] markers);

   void runTaskAsync(@NotNull Runnable task);

   File getDataFolder();

   Map getProperties();

   void extractResource(String resource);

   CommandSender2[] getOnlinePlayers();

   void runTask(@NotNull Runnable task);

   CommandSender2 toUser(@NotNull Object source);

   void addListener(@NotNull AbstractCommandGroup listener);

   void runTaskLaterAsync(@NotNull Runnable task, long delay);

   void runNow(@NotNull Runnable task);

   byte getPlatform();

   @NotNull
   FileStore getDefaultConfig();

   String getVersion2();

   void setSettings(@NotNull CommandRegistryBase settings);

   void runTaskLater(@NotNull Runnable task, long delay);

   boolean isLoaded();

   ThreadPoolExecutor getExecutor();

   CommandSender2 removeCachedSender(@NotNull Object source);

   @NotNull
   ClassScanner getConfiguration();

   long getUptime();

   void runTaskTimer(@NotNull Runnable task, long delay, long period);

   void registerListeners(PluginListener[] markers);

   @NotNull
   FileStore getDataConfig();

   void reload();

   @NotNull
   CommandSender2 getCurrentUser();

   void unregisterListeners(PluginListener[] markers);

   int getPlayerCount();

   CommandSender2 getConsoleUser();

   void runTaskTimerAsync(@NotNull Runnable task, long delay, long period);

   @NotNull
   String getName();

   void cancelTasks();

   @NotNull
   FileStore loadConfig(@NotNull File file);

   /**
    * getComponent and getService both go through getProvider, so they give the same result for the
    * same type.
    */
   default AbstractDatabase getComponent(Class type) {
      return this.getProvider(type);
   }

   default AbstractDatabase getService(Class type) {
      return this.getProvider(type);
   }

   default byte getPlatformType() {
      return this.getPlatform();
   }

   default CommandSender2 getConsoleSender() {
      return this.getConsoleUser();
   }

   default CommandSender2[] getOnlineSenders() {
      return this.getOnlinePlayers();
   }

   /**
    * Returns whatever isReady returns; no separate disabling state is checked.
    */
   default boolean isDisabling() {
      return this.isReady();
   }

   default void schedule(@NotNull Runnable task) {
      this.runTask(task);
   }

   /**
    * Gives the same array as getDependencies; soft dependencies are not included.
    */
   default AbstractDatabase[] getReloadables() {
      return this.getDependencies();
   }

   /**
    * Copies the resource into getDataFolder through the static FileStore.extractResource with
    * false as its third argument. This bypasses the abstract extractResource that an implementer
    * defines.
    */
   default void copyDefault(String resource) {
      FileStore.extractResource(this.getDataFolder(), resource, false);
   }

   /**
    * loadMainConfig and getConfigLoader both return getDefaultConfig instead of reading a file;
    * loadConfig is the method that takes a file.
    */
   default FileStore loadMainConfig() {
      return this.getDefaultConfig();
   }

   default FileStore getConfigLoader() {
      return this.getDefaultConfig();
   }

   default FileStore getDataStore() {
      return this.getDataConfig();
   }

   // Reads the data config again; its load error, if any, is on the result.
   default FileStore validate() {
      return this.getDataStore();
   }

   /**
    * getCommands and getRegistry both return getSettings, so a setSettings call changes what all
    * three report.
    */
   default CommandRegistryBase getCommands() {
      return this.getSettings();
   }

   default CommandRegistryBase getRegistry() {
      return this.getSettings();
   }
}
