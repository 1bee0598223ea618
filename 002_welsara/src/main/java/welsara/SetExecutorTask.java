/*
 * SqlCallable that records the sender's name, uuid and server as the executor on the given
 * session, always passing false, and returns Unit.
 */
package welsara;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class SetExecutorTask extends Lambda implements SqlCallable {
    protected final CommandSender2 source;

    @Override
    public Object apply(Object p0) {
        send((DatabaseSession) p0);
        return Unit.INSTANCE;
    }

    SetExecutorTask(CommandSender2 source) {
        super(1);
        this.source = source;
    }

    public final void send(@NotNull DatabaseSession database) {
        database.setExecutor(source.getName(), source.getUuid(), source.getServerName(), false);
    }
}
