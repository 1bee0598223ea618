/*
 * Toggles whether the sending player is in the shared toggledSenders set and replies with the on
 * or off message; senders that are not players get no reply. When removal empties the set, it is
 * swapped for Kotlin's read-only empty set. When a name is added to an empty set, a fresh
 * concurrent set takes its place first.
 */
package welsara;
import kotlin.collections.SetsKt;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public final class IgnoreCommand extends AbstractCommand {
    @Override
    public void execute2(@NotNull CommandSender2 sender, @NotNull String[] arguments) {
        if (sender.isPlayer()) {
            if (getMessages().toggledSenders.contains(sender.getName())) {
                getMessages().toggledSenders.remove(sender.getName());
                if (getMessages().toggledSenders.isEmpty()) {
                    getMessages().toggledSenders = SetsKt.emptySet();
                }

                // The reply goes out through fail, followed by throwing WelsaRaException, so
                // execution ends here. How that exception becomes output depends on fail and the
                // caller.
                BaseTask.defaultHandler.fail((Object) Messages.toggledOff);
                throw new WelsaRaException();
            } else {
                if (getMessages().toggledSenders.isEmpty()) {
                    // A concurrent key set replaces the empty one before adding, because the
                    // read-only empty set from the removal branch cannot take new names.
                    getMessages().toggledSenders = Collections.newSetFromMap((Map) (new ConcurrentHashMap()));
                }

                getMessages().toggledSenders.add(sender.getName());
                BaseTask.defaultHandler.fail((Object) (Messages.toggledOn));
                throw new WelsaRaException();
            }
        }
    }

    @Override
    public boolean requiresArguments() {
        return false;
    }

    public IgnoreCommand(@NotNull PluginHost pluginHost) {
        super(strings9[0], pluginHost);
    }

    private static String[] strings9;

    static {
        initStrings9();
    }

    private static final void initStrings9() {
        strings9 = new String[] { StringDecoder.decode("", -2015954986) };
    }
}
