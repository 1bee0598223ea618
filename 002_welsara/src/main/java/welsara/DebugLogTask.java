/*
 * Runs as a Runnable that forwards its argument array to ConfigManager.Companion.dispatch, using
 * three strings decoded once when the class loads. The first argument must be a String; the second
 * is passed on as the only element of a new array.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

public final class DebugLogTask implements Runnable
{
    public final Object[] getArgs() {
        return this.args;
    }

    private final int dispatchCommand() {
        // A null first argument fails at once with a NullPointerException carrying the first
        // decoded string, before the cast to String is tried.
        final Object o = this.args[0];
        if (o == null) {
            throw new NullPointerException(DebugLogTask.strings[0]);
        }
        final String s = (String)o;
        ConfigManager.Companion.dispatch(DebugLogTask.strings[1], s, DebugLogTask.strings[2], new Object[] { this.args[1] });
        return 0;
    }
    
    public DebugLogTask(@NotNull final Object[] args) {
        this.args = args;
    }
    
    private static final void initStrings() {
        DebugLogTask.strings = new String[] { EncodedStrings.decode("", 561054719), EncodedStrings.decode("", -1206972342), EncodedStrings.decode("", 1921241983) };
    }
    
    @Override
    public void run() {
        this.dispatchCommand();
    }
    
    private static String[] strings;
    private final Object[] args;
    
    static {
        initStrings();
    }
}
