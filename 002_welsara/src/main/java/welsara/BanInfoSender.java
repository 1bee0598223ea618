/*
 * Callback that takes a DatabaseSession and builds a punishment notice from the stored entry,
 * name, server and reason. It broadcasts that notice to the given server through the session's
 * manager.
 */
package welsara;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class BanInfoSender extends Lambda implements SqlCallable {
	private static String[] strings;
    protected final Punishment entry;
    protected final String name;
    protected final String server;
    protected final String reason;

    @Override
    public Object apply(Object session) {
        // Returning Unit fits the function-style contract of SqlCallable.
        this.send((DatabaseSession)session);
        return Unit.INSTANCE;
    }

    public final void send(@NotNull DatabaseSession session) {
        // Placeholders are filled in three passes. The first fills the target fields from the
        // entry, the second fills the user fields with the name passed twice, and the third
        // replaces the placeholder in strings[0] with the name.
        String notice = StringUtilsKt.replaceAllPairs(PlaceholdersKt.replaceFromUser(PlaceholdersKt.replaceWithTarget((CharSequence) Messages.punishmentNotice, this.entry),
                        (CharSequence) this.name, (CharSequence) this.name, this.server, this.reason), new CharSequence[]{(CharSequence) strings[0], (CharSequence) this.name});
        // The third argument is passed as true; its meaning is defined by sendBroadcast.
        session.getManager().sendBroadcast(this.server, (CharSequence) notice, true);
    }

    BanInfoSender(Punishment entry, String name, String server, String reason) {
        super(1);
        this.entry = entry;
        this.name = name;
        this.server = server;
        this.reason = reason;
    }

    static {
        initStrings();
	}

    private static final void initStrings() {
        strings = new String[] {StringDecoder.decode("", 483180305)};
    }
}
