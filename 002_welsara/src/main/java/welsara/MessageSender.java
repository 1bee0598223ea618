/*
 * Callback that, when handed a DatabaseSession, sends a status message built from a
 * StaffNoticeTask's player name and message through CommandHelper.sendSync. The session itself is
 * not used.
 */
package welsara;
import kotlin.collections.ArraysKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class MessageSender extends Lambda implements SqlCallable {
	static String[] strings;
    protected final StaffNoticeTask target;

    @Override
    public Object apply(Object session) {
        this.sendStatus((DatabaseSession) session);
        return Unit.INSTANCE;
    }

    MessageSender(StaffNoticeTask target) {
        super(1);
        this.target = target;
    }

    public final void sendStatus(@NotNull DatabaseSession session) {
        CharSequence[] parts = new CharSequence[]{(CharSequence)this.target.getPlayerName(), this.target.getMessage()};
        // The two parts are joined with strings[0] as the separator, with no prefix or suffix, and
        // the limit of -1 means nothing is truncated.
        CommandHelper.sendSync(this.target, SyncMessageType.STATUS, (CharSequence)ArraysKt.joinToString(parts, (CharSequence) strings[0], "", "", -1, "...", null));
    }

    static {
        initStrings();
	}

    private static final void initStrings() {
        strings = new String[] {StringDecoder.decode("", 910974774)};
    }
}
