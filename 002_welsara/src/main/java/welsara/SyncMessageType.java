/*
 * Only PLAYER carries a permission, decoded when the enum is initialised; the other kinds return
 * null.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

// Kinds of messages sent between servers through the sync table; the ordinal is what is stored.
enum SyncMessageType {
   /**
    * Because the ordinal is stored, adding or reordering constants changes how rows already stored
    * are read.
    */
   PLAYER(StringDecoder.decode("", 1741221239)), // the staff-notice permission MessageAction uses for the same text
   STATUS(null),
   KICK(null),
   PING(null),
   REPLY(null);

   private final String permission;

   SyncMessageType(String permission) {
      this.permission = permission;
   }

   @Nullable
   public final String getPermission() {
      return this.permission;
   }
}
