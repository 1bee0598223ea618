/*
 * Zero-argument function that reports whether BukkitHelper finds the plugin named by keys[0],
 * shared through one instance.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class DependencyCheck extends Lambda implements Function0 {
    protected static final DependencyCheck instance;
    private static String[] keys;

    static {
        initKeys();
        // The instance is created after initKeys so its checks never see a null key array.
        instance = new DependencyCheck();
    }

    DependencyCheck() {
        super(0);
    }

    @Override
    public Object invoke() {
        return isInstalled();
    }

    private static final void initKeys() {
        keys = new String[]{StringDecoder.decode("", 1609562938)};
    }

    public final boolean isInstalled() {
        return BukkitHelper.INSTANCE.getPlugin3(keys[0]) != null;
    }
}
