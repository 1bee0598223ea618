/*
 * Abstract view of whoever issues a command, console or player: identity, address, server,
 * permission checks and message delivery, with plain, JSON and plugin-channel output. Subclasses
 * supply everything except the two derived answers below.
 */
package welsara;

abstract class CommandSender2 {
   /**
    * Shared zero-length array, so callers need not allocate an empty one.
    */
   public static final CommandSender2[] EMPTY = new CommandSender2[0];

   public abstract String getName();

   public abstract String getUuid();

   public abstract String getIp();

   public abstract String getServerName();

   public abstract Object getHandle();

   public abstract boolean hasPermission(String permission);

   public abstract boolean isConsole();

   public boolean isPlayer() {
      // Any sender that is not the console counts as a player.
      return !this.isConsole();
   }

   public String getDisplayName() {
      return SenderNames.getDisplayName(this);
   }

   public abstract boolean isOnline();

   public abstract void sendMessage(String message);

   public abstract boolean supportsJson();

   public abstract void sendJsonMessage(String json);

   public abstract void sendPluginMessage(String channel, byte[] data);
}
