package welsara;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface PluginHost {

   void initialize();

   AbstractDatabase[] getSoftDependencies();

   boolean isEnabled();

   void shutdown();

   CommandRegistryBase getSettings();

   AbstractDatabase[] getDependencies();

   Logger getLogger();

   boolean isReady();

   boolean hasPlugin(@Nullable AbstractDatabase database);

   AbstractDatabase[] EMPTY = new AbstractDatabase[0];

   AbstractDatabase getProvider(Class type);

   boolean executeCommand(@NotNull String command, Marker4[] markers);

   void runTaskAsync(@NotNull Runnable task);

   File getDataFolder();

   Map getProperties();

   void logInfo(String message);

   CommandSender2[] getOnlinePlayers();

   void runTask(@NotNull Runnable task);

   CommandSender2 toUser(@NotNull Object source);

   void addListener(@NotNull AbstractCommandGroup listener);

   void runTaskLaterAsync(@NotNull Runnable task, long delay);

   void runNow(@NotNull Runnable task);

   byte getLogLevel();

   @NotNull
   FileStore getDefaultConfig();

   String getVersion2();

   void setSettings(@NotNull CommandRegistryBase settings);

   void runTaskLater(@NotNull Runnable task, long delay);

   boolean isLoaded();

   ThreadPoolExecutor getExecutor();

   CommandSender2 toPlayer(@NotNull Object source);

   @NotNull
   ClassScanner getConfiguration();

   long getUptime();

   void runTaskTimer(@NotNull Runnable task, long delay, long period);

   void unregisterCommands(Marker4[] markers);

   @NotNull
   FileStore getDataConfig();

   void reload();

   @NotNull
   CommandSender2 getCurrentUser();

   void registerCommands(Marker4[] markers);

   int getPlayerCount();

   CommandSender2 getConsoleUser();

   void runTaskTimerAsync(@NotNull Runnable task, long delay, long period);

   @NotNull
   String getName();

   void saveAll();

   @NotNull
   FileStore loadConfig(@NotNull File file);
}
