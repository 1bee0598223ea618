/*
 * Holds a command's argument array and, when run, schedules a TaskAction built around this task on
 * the database from BaseTask.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class ArgumentsTask extends BaseTask {
    private final String[] arguments;

    public final String[] getArguments() {
        return this.arguments;
    }

    public ArgumentsTask(@NotNull String[] arguments, @NotNull PluginHost plugin) {
        super(plugin);
        this.arguments = arguments;
    }

    @Override
    public void run() {
        this.getDatabase().schedule((SqlCallable) (new TaskAction(this)));
    }
}
