/*
 * Runs a check on the plugin host. It returns normally only when instantiateSubclassesOf yields
 * more than one AbstractUuidTask instance and the host settings hold more than eight entries.
 * Otherwise it throws IllegalArgumentException with one of two stored messages.
 */
package welsara;

final class ValidationTask
        implements Runnable {
    protected final PluginHost host;
    /**
     * Filled by the static initializer; index 0 covers too few instances and index 1 covers too
     * few settings entries.
     */
    private static String[] messages;

    static {
        ValidationTask.initMessages();
    }

    ValidationTask(PluginHost host) {
        this.host = host;
    }

    private static final void initMessages() {
        String[] stringArray = new String[2];
        stringArray[0] = StringDecoder.decode((String) "", (int) -280219702);
        stringArray[1] = StringDecoder.decode((String) "", (int) 120658369);
        messages = stringArray;
    }

    @Override
    public final void run() {
        // With zero or one instance, the settings are never read and messages[0] is thrown. For
        // example, 2 instances with 9 entries pass, while 2 instances with 8 entries throw
        // messages[1].
        boolean hasMultiple = this.host.getConfiguration().instantiateSubclassesOf(AbstractUuidTask.class, new Class[]{PluginHost.class}, new Object[]{this.host}).size() > 1;
        if (hasMultiple) {
            boolean hasEnough = this.host.getSettings().getEntries().size() > 8;
            if (hasEnough) {
                return;
            }
            String string = messages[1];
            throw new IllegalArgumentException(string.toString());
        }
        String string = messages[0];
        throw new IllegalArgumentException(string.toString());
    }
}
