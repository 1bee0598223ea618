package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface ReplyListener {
   boolean handleMessage(@Nullable HostRecord remote, @NotNull ConnectionType type, @NotNull String message);
}
