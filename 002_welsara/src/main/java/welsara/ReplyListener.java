/*
 * Callback for a typed sync message; the host the message came from may be null.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface ReplyListener {
   boolean handleMessage(@Nullable HostRecord remote, @NotNull SyncMessageType type, @NotNull String message);
}
