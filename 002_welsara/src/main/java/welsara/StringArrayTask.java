/*
 * Holds a fixed array of names; when run, it hands a TaskCallback wrapping itself to the
 * database's schedule method for later execution.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class StringArrayTask extends BaseTask {
    private final String[] names;

    public final String[] getNames() {
        return this.names;
    }

    public StringArrayTask(@NotNull String[] names, @NotNull PluginHost host) {
        super(host);
        this.names = names;
    }

    @Override
    public void run() {
        getDatabase().schedule((SqlCallable) new TaskCallback(this));
    }
}
