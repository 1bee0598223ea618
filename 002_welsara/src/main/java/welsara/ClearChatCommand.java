/*
 * Clears chat for everyone on one server, then announces it. A server argument is taken from the
 * arguments. If none is given, it is resolved from the sender with strings4[0] as the default.
 * Each target on that server receives strings4[10] repeatedly. The formatted announcement then
 * goes to online players holding strings4[12] or a permission built from strings4[6], and
 * optionally to the console.
 */
package welsara;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ClearChatCommand extends AbstractCommand {
   private static String[] strings4;

   public ClearChatCommand(@NotNull PluginHost pluginHost) {
      super(strings4[17], pluginHost);
   }

   @Override
   public boolean requiresArguments() {
      // The command runs even with no arguments.
      return false;
   }

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      // The arguments are copied into a mutable list. That list, after extractArgument has used
      // it, is the one searched for strings4[3].
      ArrayList host = CollectionsKt.arrayListOf((String[]) Arrays.copyOf(args, args.length));
      ExemptionUtils extracted = ExemptionUtils.Companion.extractArgument(sender, (List) host, true, this.getDatabase().describe());
      String defaultServer = strings4[0];
      String databaseName = this.getDatabase().describe();
      CharSequence value = (CharSequence) extracted.getValue();
      // A null or empty extracted value falls back to resolveArgument. Otherwise the extracted
      // value is the server.
      String hostname = (value == null || value.length() == 0) ? ExemptionUtils.Companion.resolveArgument(sender, defaultServer, databaseName) : extracted.getValue();

      String playerName = SenderNames.getDisplayName(sender);
      // strings4[1] is replaced with the sender's display name and placeholder strings4[2] with
      // the server. The result is then formatted for the sender.
      String message = this.getMessages().formatMessage((CharSequence) PlaceholdersKt.replacePlaceholder((CharSequence) Messages.serverFormat.replace(strings4[1], playerName), (CharSequence) strings4[2], hostname), sender);
      String fieldX;
      if (host.contains(strings4[3])) {
         fieldX = strings4[4];
      } else {
         fieldX = strings4[5];
      }

      // For example, when strings4[3] is among the arguments, the permission is strings4[6]
      // followed by strings4[4]. Otherwise it ends in strings4[5].
      String permissionTarget = strings4[6] + fieldX;
      List onlinePlayers = ArraysKt.asList(this.getContainer().getOnlinePlayers());
      List targets = onlinePlayers;
      // With onlineOnly set, players holding strings4[8] are not cleared. They can still receive
      // the announcement.
      if (((BaseTask) this).getScheduler().getConfig().isOnlineOnly()) {
         Collection filtered = new ArrayList<>();
         for (Object element : onlinePlayers) {
            CommandSender2 player = (CommandSender2) element;
            Intrinsics.checkNotNull(player, strings4[7]);
            if (!player.hasPermission(strings4[8])) {
               filtered.add(element);
            }
         }

         targets = (List) filtered;
      }

      Collection sameServer = new ArrayList<>();
      for (Object element : targets) {
         CommandSender2 player = (CommandSender2) element;
         Intrinsics.checkNotNull(player, strings4[9]);
         String world = player.getServerName();
         // Players with no server name are treated as being on the configured server.
         if (world == null) {
            world = ((BaseTask) this).getScheduler().getConfig().getServerName();
         }

         // Only players whose server matches the chosen one get cleared.
         if (ExemptionUtils.Companion.argumentsMatch(world, hostname)) {
            sameServer.add(element);
         }
      }

      for (CommandSender2 player : (Iterable<CommandSender2>) sameServer) {
         Iterable range = (Iterable) new IntRange(0, 101);
         Iterator iterator = range.iterator();
         while (iterator.hasNext()) {
            ((IntIterator) iterator).nextInt();
            player.sendMessage(strings4[10]);
         }
      }

      Collection recipients = new ArrayList<>();
      // Recipients are drawn from all online players, not only the cleared ones, so the
      // announcement reaches them on every server.
      for (Object element : onlinePlayers) {
         CommandSender2 player = (CommandSender2) element;
         Intrinsics.checkNotNull(player, strings4[11]);
         boolean allowed = false;
         for (String permission : new String[]{strings4[12], permissionTarget}) {
            if (player.hasPermission(permission)) {
               allowed = true;
               break;
            }
         }

         if (allowed) {
            recipients.add(element);
         }
      }

      for (CommandSender2 player : (Iterable<CommandSender2>) recipients) {
         Intrinsics.checkNotNull(player, strings4[13]);
         Intrinsics.checkNotNull(message, strings4[14]);
         BaseTask.defaultHandler.sendMessage(player, (CharSequence) message);
      }

      // The console gets its copy only when the config enables it.
      if (((BaseTask) this).getScheduler().getConfig().isBroadcastToConsole()) {
         CommandSender2 console = this.getContainer().getConsoleUser();
         Intrinsics.checkNotNull(message, strings4[15]);
         BaseTask.defaultHandler.sendMessage(console, (CharSequence) message);
      }
   }

   private static final void initStrings() {
      // Entries are addressed by index. Index 17 is the command name and index 16 is not read by
      // the code shown.
      strings4 = new String[]{StringDecoder.decode("", 153169046), StringDecoder.decode("", -449344754), StringDecoder.decode("", 338298643), StringDecoder.decode("", -83380070), StringDecoder.decode("", 1082502471), StringDecoder.decode("", -885159083), StringDecoder.decode("", 1323588263), StringDecoder.decode("", 562229759), StringDecoder.decode("", 211178562), StringDecoder.decode("", -1123055539), StringDecoder.decode("", 912392643), StringDecoder.decode("", -561397317), StringDecoder.decode("", -1260043488), StringDecoder.decode("", 768132624), StringDecoder.decode("", 401359142), StringDecoder.decode("", 74715994), StringDecoder.decode("", 179074063), StringDecoder.decode("", -23260251)};
   }

   static {
      initStrings();
   }
}
