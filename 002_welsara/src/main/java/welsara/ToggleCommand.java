/*
 * Flips the muted flag in Settings and announces the change under one of two permissions, chosen
 * by whether the arguments contain strings[0].
 */
package welsara;
import kotlin.collections.ArraysKt;

import org.jetbrains.annotations.NotNull;

public final class ToggleCommand extends AbstractCommand {
   private static String[] strings;

   @Override
   public void execute2(@NotNull CommandSender2 sender, @NotNull String[] args) {
      String actor = SenderNames.getName(sender);
      String permission = ArraysKt.contains(args, strings[0]) ? strings[1] : strings[2];
      Settings settings = this.getSettings();
      // The text is chosen from the state before the flip: muted picks toggleOff and not muted
      // picks toggleOn. strings[3] in it is replaced by the sender's name.
      String msg = (settings.isMuted() ? Messages.toggleOff : Messages.toggleOn).replace(strings[3], actor);
      msg = this.getMessages().formatMessage((CharSequence)msg, sender);
      // The flag is flipped only after the message is chosen; swapping this line with the ones
      // above would pick the other message.
      settings.setMuted(!settings.isMuted());
      this.getMessages().broadcastMessage(sender, (CharSequence)msg, permission, false);
   }

   @Override
   public boolean requiresArguments() {
      return false;
   }

   private static final void initStrings() {
      strings = new String[]{StringCipher.decode("", 910534240), StringCipher.decode("", -1320633192), StringCipher.decode("", -1621388308), StringCipher.decode("", 925037226), StringCipher.decode("", -553490737)};
   }

   public ToggleCommand(@NotNull PluginHost container) {
      super(strings[4], container);
   }

   static {
      initStrings();
   }
}
