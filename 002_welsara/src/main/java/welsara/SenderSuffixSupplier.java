/*
 * Supplier that, on each call, fetches the player's permission suffix through its handle and
 * returns it colorized by Messages.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class SenderSuffixSupplier extends Lambda implements Function0 {
    protected final CommandSender2 player;

    @Override
    public final Object invoke() {
        return Messages.colorize(PermissionBridge.INSTANCE.getPlayerSuffix(player.getHandle()));
    }

    SenderSuffixSupplier(CommandSender2 player) {
        super(0);
        this.player = player;
    }
}
