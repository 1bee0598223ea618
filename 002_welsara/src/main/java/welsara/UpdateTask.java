/*
 * Runs as a task that schedules a TableUpdateAction, built around this task, on the database taken
 * from BaseTask.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class UpdateTask extends BaseTask {
    private static String[] messages9;

    static {
        initStrings();
    }

    @Override
    public void run() {
        this.getDatabase().schedule(
            new TableUpdateAction(this)
        );
    }

    public UpdateTask(@NotNull PluginHost container) {
        super(container);
    }

    /**
     * Fills the single-entry string table once, when the class is loaded.
     */
    private static final void initStrings() {
        messages9 = new String[] {
                StringDecoder.a("", 527692942)
        };
    }

}
