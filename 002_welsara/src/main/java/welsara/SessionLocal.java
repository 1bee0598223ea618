/*
 * Thread-local holder: the first get on each thread calls initialValue, which builds a Pair of the
 * SESSION key's text and the message ConfigManager returns for that key, given the text in
 * __strings[0]. Later gets on the same thread reuse that Pair.
 */
package welsara;
import kotlin.Pair;

public final class SessionLocal extends ThreadLocal {

    protected final ConfigManager plugin;

    @Override
    public Object initialValue() {
        return this.createSession();
    }

    private static String[] __strings = new String[1];
    static {
        __strings[0] = StringDecoder.decode("", 1304540397);
    }

    protected Pair createSession() {
        return PairFactory.pair(Messages.SESSION.toString(),
                this.plugin.getMessage((CharSequence) Messages.SESSION, (CharSequence) __strings[0]));
    }

    SessionLocal(ConfigManager config) {
        this.plugin = config;
    }
}
