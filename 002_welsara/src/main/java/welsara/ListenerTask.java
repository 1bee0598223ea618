/*
 * Listens to sync messages after a ping. When a REPLY carries the ping's id, its remote host is
 * added to the list the command shares. A null host or a host already in the list is ignored, so
 * each server appears at most once.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Collects the servers that answer the admin command's ping with its id.
final class ListenerTask implements ReplyListener {
   protected final String id;
   protected final List servers;

   ListenerTask(WelsaRaCommand command, String id, List servers) {
      this.id = id;
      this.servers = servers;
   }

   @Override
   public boolean handleMessage(@Nullable HostRecord remote, @NotNull SyncMessageType type, @NotNull String message) {
      if (type == SyncMessageType.REPLY && this.id.equals(message) && remote != null && !this.servers.contains(remote)) {
         this.servers.add(remote);
      }
      // Answers true for every message, whether or not it matched.
      return true;
   }
}
