/*
 * Validates a command that names several targets and hands them to a database job. The enforcer
 * permission check comes first. Fewer than two targets produce a failure message and a
 * WelsaRaException. Otherwise the array becomes a list and MultiTargetJob is scheduled on the
 * database.
 */
package welsara;
import kotlin.collections.ArraysKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class MultiTargetTask extends BaseTask {
    static {
        initMessages();
    }

    @Override
    public void run() {
        CommandHelper.checkEnforcerPermissions(this, requireEvent(), new String[] { messages[0], messages[1] });
        // An empty or one-element array is refused, and the exception ends run before anything is
        // scheduled.
        if (targets.length <= 1) {
            defaultHandler.fail(Colors.PRIMARY.toString() + messages[2]);
            throw new WelsaRaException();
        }
        // ArraysKt.toList produces a List, so the job works on a list rather than the task's array
        // field.
        final List targetList = ArraysKt.toList(targets);
        getDatabase().schedule(new MultiTargetJob(this, targetList));
    }

    private final String[] targets;

    private static String[] messages;

    private static final void initMessages() {
        String[] strings = new String[3];
        strings[0] = StringDecoder.decode("", 581808675);
        strings[1] = StringDecoder.decode("", 631553610);
        strings[2] = StringDecoder.decode("", 171317767);
        messages = strings;
    }

    public MultiTargetTask(@NotNull String[] targets, @NotNull PluginHost plugin) {
        super(plugin);
        this.targets = targets;
    }
}
