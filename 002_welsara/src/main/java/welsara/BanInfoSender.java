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
    public Object apply(Object var1) {
        this.send((DatabaseSession)var1);
        return Unit.INSTANCE;
    }

    public final void send(@NotNull DatabaseSession var1) {
        String var4 = StringUtilsKt.replaceAllPairs(PlaceholdersKt.replaceFromUser(PlaceholdersKt.replaceWithTarget((CharSequence) Messages.punishmentNotice, this.entry),
                        (CharSequence) this.name, (CharSequence) this.name, this.server, this.reason), new CharSequence[]{(CharSequence) strings[0], (CharSequence) this.name});
        var1.getManager().sendBroadcast(this.server, (CharSequence) var4, true);
    }

    BanInfoSender(Punishment var1, String var2, String var3, String var4) {
        super(1);
        this.entry = var1;
        this.name = var2;
        this.server = var3;
        this.reason = var4;
    }

    static {
        initStrings();
	}

    private static final void initStrings() {
        strings = new String[] {StringDecoder.decode("", 483180305)};
    }
}
