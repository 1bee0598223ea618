/*
 * Runnable that writes three lines to the console user: one built around the given player and
 * message, then two fixed lines, all taken from texts decoded once when the class loads.
 */
package welsara;

final class MessageSender2 implements Runnable {
    protected final PluginHost plugin;
    protected final String player;
    protected final String message;
    private static String[] messages;

    static {
        initMessages();
    }

    private static final void initMessages() {
        messages = new String[]{StringCipher.decode("", -375050286),
                StringCipher.decode("", 461516705),
                StringCipher.decode("", 28366600),
                StringCipher.decode("", -248107062)};
    }

    MessageSender2(PluginHost plugin, String player, String message) {
        this.plugin = plugin;
        this.player = player;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CommandSender2 user = plugin.getConsoleUser();
        // The first line joins messages[0], the player, messages[1] and the message, in that
        // order.
        user.sendMessage(messages[0] + player + messages[1] + message);
        user.sendMessage(messages[2]);
        user.sendMessage(messages[3]);
    }
}
