package welsara;
import kotlin.collections.ArraysKt;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

final class MessageSender extends Lambda implements SqlCallable {
	static String[] strings;
    protected final StaffNoticeTask target;

    @Override
    public Object apply(Object var1) {
        this.sendStatus((DatabaseSession) var1);
        return Unit.INSTANCE;
    }

    MessageSender(StaffNoticeTask var1) {
        super(1);
        this.target = var1;
    }

    public final void sendStatus(@NotNull DatabaseSession var1) {
        StaffNoticeTask var10000 = this.target;
        ConnectionType var10001 = ConnectionType.STATUS;
        CharSequence[] var3 = new CharSequence[]{(CharSequence)this.target.getPlayerName(), this.target.getMessage()};
        CommandHelper.sendToPlayer(var10000, var10001, (CharSequence)ArraysKt.joinToString(var3, (CharSequence) strings[0], "", "", -1, "...", null));
    }

    static {
        initStrings();
	}

    private static final void initStrings() {
        strings = new String[] {StringDecoder.decode("", 910974774)};
    }
}
