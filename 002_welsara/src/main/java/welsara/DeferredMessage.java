/*
 * Wraps a one-argument callback that, applied to a DatabaseSession, records an executor identity
 * through setExecutor and returns Unit. The identity comes from the stored target and message in
 * console mode, from the sender's name and UUID for players, or from fixed key strings for the
 * console.
 */
package welsara;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public final class DeferredMessage extends Lambda implements SqlCallable {
    protected final boolean consoleMode;
    protected final String target;
    protected final String message;
    protected final CommandSender2 sender;
    private static String[] keys;

    static {
        initKeys();
    }

    private static final void initKeys() {
        keys = new String[]{StringDecoder.decode("", 572720436), StringDecoder.decode("", -1099454242), StringDecoder.decode("", -379029537)};
    }

    @Override
    public Object apply(Object p0) {
        send((DatabaseSession) p0);
        return Unit.INSTANCE;
    }

    public final void send(@NotNull DatabaseSession database) {
        // Console mode takes precedence over the sender's type; a sender that is neither player
        // nor console sets nothing, and the last argument is always false.
        if (consoleMode) {
            database.setExecutor(target, message, sender.getServerName(), false);
        } else if (sender.isPlayer()) {
            database.setExecutor(sender.getName(), sender.getUuid(), sender.getServerName(), false);
        } else if (sender.isConsole()) {
            database.setExecutor(keys[0], keys[1], keys[2], false);
        }
    }

    public DeferredMessage(boolean consoleMode, String target, String message, CommandSender2 sender) {
        // Arity 1 matches the single argument that apply expects.
        super(1);
        this.consoleMode = consoleMode;
        this.target = target;
        this.message = message;
        this.sender = sender;
    }
}
