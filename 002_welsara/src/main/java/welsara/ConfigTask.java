/*
 * Renames this server at run time. arguments must hold at least three entries, or run throws
 * ArrayIndexOutOfBoundsException. The name is written before the database cycles, so enable
 * already sees it.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

// Gives this server the name in the third argument and restarts the storage, which registers it under that name.
public final class ConfigTask extends BaseTask {
    private final String[] arguments;

    public ConfigTask(@NotNull String[] arguments, @NotNull PluginHost plugin) {
        super(plugin);
        this.arguments = arguments;
    }

    @Override
    public void run() {
        this.getScheduler().getConfig().setServerName(this.arguments[2]);
        this.getDatabase().disable();
        this.getDatabase().enable();
    }
}
