/*
 * Helpers for failing a task and sending chat messages. fail wraps any value in a TaskFailure and
 * throws it through rethrow. sendMessage drops empty text, cuts it down with truncate at 4096, and
 * passes it through processMessage. It sends nothing when processMessage returns null. For
 * non-console senders on platform 0, a host that is enabled but not yet ready gets the message
 * wrapped in a TargetedCommandTask and scheduled rather than sent at once. getExecutor and
 * getLocalStore return BaseTask's shared state and thread-local event.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MessageBroadcaster {
    public final Void fail(@Nullable Object message) {
        try {
            throw new TaskFailure(message);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public final SharedState getExecutor() {
        return BaseTask.getShared();
    }

    public final ThreadLocal getLocalStore() {
        return BaseTask.getCurrentEvent();
    }

    public final Void failWith(@Nullable CharSequence charSequence) {
        this.fail((Object) charSequence);
        throw new WelsaRaException();
    }

    public final void sendMessage(@NotNull CommandSender2 caller, @NotNull CharSequence charSequence) {
        if (charSequence.length() == 0) {
            return;
        }
        CharSequence charSequence2 = charSequence;
        int n = 4096;
        String string2 = StringUtilsKt.truncate(charSequence2.toString(), n);
        String string3 = MessageComponentBuilder.INSTANCE.processMessage(caller, string2);
        if (string3 != null) {
            // The console is never deferred; it always gets the message at once.
            if (!caller.isConsole() && PluginRegistry.INSTANCE.getHost().getPlatform() == 0) {
                PluginHost pluginHost = PluginRegistry.INSTANCE.getHost();
                // an enabled host that is not ready yet gets the message scheduled
                if (pluginHost.isEnabled() && !pluginHost.isReady()) {
                    PluginRegistry.INSTANCE.getHost().schedule((Runnable) new TargetedCommandTask(caller, string3));
                    return;
                }
            }
            caller.sendMessage(string3);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1137756133)};
    }

    private MessageBroadcaster() {
    }

    public MessageBroadcaster(DefaultConstructorMarker constructorMarker) {
        this();
    }

    /**
     * The unchecked generic cast lets any Throwable, checked ones included, be thrown without
     * being declared. The RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        MessageBroadcaster.initStrings();
    }

    private static String[] strings;
}
