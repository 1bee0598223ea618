/*
 * Runs as a task that hands the shared ResetTimeFunction instance to the database's scheduler.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ClearTask extends BaseTask {
    @Override
    public void run() {
        this.getDatabase().schedule(ResetTimeFunction.INSTANCE);
    }

    public ClearTask(@NotNull PluginHost container) {
        super(container);
    }
}
