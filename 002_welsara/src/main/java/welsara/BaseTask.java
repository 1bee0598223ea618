/*
 * Gives runnable tasks a shared base: the constructor fetches a ConfigManager, Settings,
 * PunishmentManager and SqlDatabase from the PluginHost once and exposes them through getters.
 * Static state is common to every subclass: a thread-local current event, one SharedState, and one
 * MessageBroadcaster behind sendMessage and getSender.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

abstract class BaseTask implements Runnable {
   private final ConfigManager scheduler;
   private final Settings settings;
   private final PunishmentManager messages;
   private final SqlDatabase database;
   private final PluginHost container;
   /**
    * Each thread has its own value, so a value set on one thread is not seen by requireEvent on
    * another, and requireEvent casts whatever is stored to CommandSender2.
    */
   private static final ThreadLocal currentEvent = new ThreadLocal();
   private static final SharedState shared = new SharedState();
   protected static final MessageBroadcaster defaultHandler = new MessageBroadcaster(null);

   public void onCleanup() {
   }

   public static final void sendMessage(@NotNull CommandSender2 receiver, @NotNull CharSequence message) {
      defaultHandler.sendMessage(receiver, message);
   }

   public static final ThreadLocal getCurrentEvent() {
      return currentEvent;
   }

   public static final SharedState getShared() {
      return shared;
   }

   public void onFinish() {
   }

   public void run() {
      // The base run never completes normally, because throwError always throws; the throw null
      // only satisfies the compiler.
      ErrorsKt.throwError();
      throw null;
   }

   public final CommandSender2 requireEvent() {
      Object event = currentEvent.get();
      // Kotlin's checkNotNull throws a NullPointerException when nothing was set on the calling
      // thread.
      Intrinsics.checkNotNull(event);
      return (CommandSender2)event;
   }

   public CommandSender2 getSender() {
      return (CommandSender2)defaultHandler.getLocalStore().get();
   }

   public final ConfigManager getScheduler() {
      return this.scheduler;
   }

   public final Settings getSettings() {
      return this.settings;
   }

   public final PunishmentManager getMessages() {
      return this.messages;
   }

   public final SqlDatabase getDatabase() {
      return this.database;
   }

   public final PluginHost getContainer() {
      return this.container;
   }

   public BaseTask(@NotNull PluginHost container) {
      this.container = container;
      this.scheduler = (ConfigManager)this.container.getProvider(ConfigManager.class);
      this.settings = (Settings)this.container.getProvider(Settings.class);
      this.messages = (PunishmentManager)this.container.getProvider(PunishmentManager.class);
      this.database = (SqlDatabase)this.container.getProvider(SqlDatabase.class);
   }
}
