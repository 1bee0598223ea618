/*
 * Decides what happens to a player's chat line or command while chat is globally muted or the
 * player holds a mute. handleMessage looks up the sender's mute through Settings and logs it at
 * level 100. For commands it normalises the text and checks it against config lists, and whatever
 * it blocks goes to dispatch. dispatch first calls the platform helper on the player object. It
 * then runs a PunishmentNotifyTask, with the sender placed in the broadcaster's thread-local
 * store, or else sends the plain chat-muted message.
 */
package welsara;
import kotlin.text.StringsKt;

import java.util.Locale;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MessageHandler extends BaseTask {
   private static String[] strings;

   static {
      initStrings();
   }

   public MessageHandler(@NotNull PluginHost container) {
      super(container);
   }

   /**
    * Mask bit 8 clears punishment, which makes dispatch send the generic chat-muted text.
    */
   public static void dispatch$default(MessageHandler handler, Object player, CommandSender2 sender, String message, Punishment punishment, int mask, Object marker) {
      if ((mask & 8) != 0) {
         punishment = null;
      }

      handler.dispatch(player, sender, message, punishment);
   }

   /**
    * Replaces only the first match of a fixed pattern in the lowercased command, and only when the
    * first piece contains ':' and stripNamespaces is on.
    */
   private final String normalizeName(String player) {
      return (new PatternWrapper(strings[4])).replaceFirst2((CharSequence)player, strings[5]);
   }

   /**
    * Platform codes outside 0 to 2 end in an exception before any message is sent.
    */
   public final void dispatch(@NotNull Object player, @NotNull CommandSender2 sender, @Nullable String message, @Nullable Punishment punishment) {
      switch (this.getContainer().getPlatform()) {
         case 0:
            BukkitHelper.cancel$default(BukkitHelper.INSTANCE, player, null, null, false, null, 30, null);
            break;
         case 1:
            ProxyHelper.sendMessage$default(ProxyHelper.instance, player, null, null, false, 14, null);
            break;
         case 2:
            VelocityHelper.sendMessage$default(VelocityHelper.INSTANCE, player, null, false, 6, null);
            break;
         default:
            ErrorsKt.throwError();
            throw null;
      }

      if (punishment != null) {
         Settings settings = this.getSettings();
         MessageBroadcaster broadcaster = BaseTask.defaultHandler;

         // The notify task replies to the sender held in the thread-local store.
         try {
            broadcaster.getLocalStore().set(sender);
            PluginHost host = settings.plugin;
            CharSequence text = (CharSequence)message;
            Preconditions.requireNonNull(text);
            (new PunishmentNotifyTask(host, punishment, text)).run();
         } finally {
            // Cleared in finally so later work on this thread never sees this sender, even if the
            // notify task throws.
            broadcaster.getLocalStore().remove();
         }
      } else {
         BaseTask.defaultHandler.sendMessage(sender, (CharSequence)Messages.chatMuted);
      }

   }

   private static void initStrings() {
      strings = new String[]{StringDecoder.decode("", 918289265), StringDecoder.decode("", -2005107179), StringDecoder.decode("", 507612324), StringDecoder.decode("", 1196477127), StringDecoder.decode("", 1103586033), StringDecoder.decode("", -59671589)};
   }

   public final void handleMessage(@NotNull Object player, @NotNull String message, @NotNull CommandSender2 sender) {
      String uuid = sender.getUuid();
      String formatted = this.getScheduler().format(sender, player);
      Punishment punishment = this.getSettings().findMute(uuid, formatted, this.getDatabase().describe());
      ConfigManager scheduler = this.getScheduler();
      if (scheduler.isLevelEnabled((byte)100)) {
         scheduler.log((Object)(strings[0] + sender.getName() + strings[1] + punishment));
      }

      // Under a global mute, a command gets through only when it is absent from getIgnoredPlayers
      // and starts with no whitelist prefix. Every other command and every plain message is
      // dispatched without a punishment, which sends the chat-muted text.
      if (this.getSettings().isChatMuted(sender)) {
         Character first = StringsKt.getOrNull((CharSequence)message, 0);
         if (first != null && first.charValue() == '/') {
            String msg = (String)StringsKt.split((CharSequence)message, new char[]{}, false, 0).get(0);
            Config cfg = this.getScheduler().getConfig();
            // The lists are compared with the whole lowercased message, arguments included. So
            // "/Msg bob hi" matches a prefix "/msg" but only an exact entry "/msg bob hi".
            String command = message.toLowerCase(Locale.ENGLISH);
            if (StringUtilsKt.containsPlaceholder((CharSequence)command)) {
               command = StringUtilsKt.sanitize((CharSequence)command);
            }

            if (StringsKt.contains((CharSequence)msg, ':', false) && cfg.stripNamespaces()) {
               command = this.normalizeName(command);
            }

            if (!cfg.getIgnoredPlayers().contains(command)) {
               boolean isIgnored = false;
               for (Object prefix : (Iterable<?>)cfg.getWhitelist()) {
                  if (StringsKt.startsWith(command, (String)prefix, false)) {
                     isIgnored = true;
                     break;
                  }
               }

               if (!isIgnored) {
                  return;
               }
            }

            dispatch$default(this, player, sender, message, null, 8, null);
            return;
         }

         dispatch$default(this, player, sender, message, null, 8, null);
      } else {
         // Without a global mute, an unpunished sender is left alone. A muted sender's plain chat
         // is always dispatched, while a command is dispatched only if it starts with a
         // getMessages prefix or exactly matches a getBlacklist entry.
         if (punishment == null) {
            return;
         }

         if (((CharSequence)message).length() != 0 && message.charAt(0) == '/') {
            String msg = (String)StringsKt.split((CharSequence)message, new char[]{}, false, 0).get(0);
            Config cfg = this.getScheduler().getConfig();
            String command = message.toLowerCase(Locale.ENGLISH);
            if (StringUtilsKt.containsPlaceholder((CharSequence)command)) {
               command = StringUtilsKt.sanitize((CharSequence)command);
            }

            if (StringsKt.contains((CharSequence)msg, ':', false) && cfg.stripNamespaces()) {
               command = this.normalizeName(command);
            }

            boolean isBlacklisted = false;
            for (Object prefix : (Iterable<?>)cfg.getMessages()) {
               if (StringsKt.startsWith(command, (String)prefix, false)) {
                  isBlacklisted = true;
                  break;
               }
            }

            if (isBlacklisted || cfg.getBlacklist().contains(command)) {
               this.dispatch(player, sender, message, punishment);
            }
         } else {
            this.dispatch(player, sender, message, punishment);
         }
      }

   }
}
