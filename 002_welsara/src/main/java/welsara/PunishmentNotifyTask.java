/*
 * A task that holds one punishment and its message. run does not send anything itself: it
 * schedules a MessageAction built from this task on the database, and the getters let that action
 * read both values.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class PunishmentNotifyTask
        extends BaseTask {
    @NotNull
    private final Punishment punishment;
    @NotNull
    private final CharSequence message;

    @Override
    public void run() {
        this.getDatabase().schedule((SqlCallable) new MessageAction(this));
    }

    @NotNull
    public final CharSequence getMessage() {
        return this.message;
    }

    public PunishmentNotifyTask(@NotNull PluginHost pluginHost, @NotNull Punishment punishment, @NotNull CharSequence charSequence) {
        super(pluginHost);
        this.punishment = punishment;
        this.message = charSequence;
    }

    @NotNull
    public final Punishment getPunishment() {
        return this.punishment;
    }
}
