/*
 * Shows a staff notice about a player once, and can pass it on through the database. run() does
 * nothing when getMessages() reports a kind-2 notice already sent for the normalised player name.
 * Otherwise it sends the message with the class's single decoded string. After that, only when
 * broadcast is set and the database is ready, it schedules a MessageSender built from this task.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class StaffNoticeTask extends BaseTask {
    private final String playerName;
    private final CharSequence message;
    private final boolean broadcast;
    private static String[] messages8;

    static {
        // The string table is filled once, at class load, before any run().
        initStrings();
    }

    public final String getPlayerName() {
        return this.playerName;
    }

    public final CharSequence getMessage() {
        return this.message;
    }

    @Override
    public void run() {
        if (!getMessages().wasAlreadySent((byte)2, Validation.normalize(this.playerName))) {
            getMessages().sendNotice(
                this.message,
                messages8[0]
            );
            // The local notice always goes out first; the database hand-off is optional and comes
            // after it.
            if (this.broadcast && getDatabase().isReady()) {
                getDatabase().schedule(
                    new MessageSender(this)
                );
            }
        }
    }

    public StaffNoticeTask(
        @NotNull PluginHost container,
        @NotNull String playerName,
        @NotNull CharSequence message,
        boolean broadcast
    ) {
        super(container);
        this.playerName = playerName;
        this.message = message;
        this.broadcast = broadcast;
    }

    private static final void initStrings() {
        messages8 = new String[] {
                StringDecoder.a("", -1959492281)
        };
    }

}
