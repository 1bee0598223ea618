/*
 * Base for commands. execute stores the calling sender in a per-thread store held by
 * BaseTask.defaultHandler. It then checks arguments when they are required, runs the subclass's
 * execute2, and turns failures into messages for that sender. The finally block clears the store
 * afterwards. getSender reads the same store, so it only finds the sender while execute is running
 * on that thread. Permission names are the command name with a fixed prefix, and tab completion is
 * passed to a shared CommandSuggestions instance.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@InheritedMarker
abstract class AbstractCommand extends BaseTask implements TabCommand {

    private final boolean enabled;
    private final boolean argumentsRequired;
    private final String commandName;

    @Override
    public String getName() {
        return this.commandName;
    }

    public boolean requiresArguments() {
        return this.argumentsRequired;
    }

    /**
     * The argument parameter is the label the command was invoked with; failure messages show it
     * with a leading slash.
     */
    public final void execute(@NotNull CommandSender2 sender, @NotNull String[] arguments, @NotNull String argument) {
        MessageBroadcaster broadcaster = BaseTask.defaultHandler;
        try {
            // This must happen before execute2 so that getSender and sendToCurrentSender can find
            // the sender. The finally below removes it so a reused thread keeps no stale sender.
            broadcaster.getLocalStore().set(sender);
            try {
                if (requiresArguments()) {
                    CommandHelper.checkArgsPresent(this, arguments, null, 2, null);
                }
                execute2(sender, arguments);
            } catch (TaskFailure e) {
                // A TaskFailure is an expected outcome: its detail text goes back to the sender,
                // with the placeholder in strings[1] replaced by the slash-prefixed label.
                CommandHelper.sendToCurrentSender(this, (CharSequence) PlaceholdersKt.replacePlaceholder(
                        (CharSequence) String.valueOf(e.getDetail()), (CharSequence) strings[1], '/' + argument));
            } catch (AssertionError throwable) {
                // Assertion errors and other exceptions both show the generic internal error to
                // the sender. Assertion errors are reported and marked on the scheduler; other
                // exceptions go to the database's error handler.
                CommandHelper.sendToCurrentSender(this, (CharSequence) Messages.internalError);
                getScheduler().report((byte) 1, throwable);
                getScheduler().mark((byte) 2);
            } catch (Exception exception) {
                CommandHelper.sendToCurrentSender(this, (CharSequence) Messages.internalError);
                getDatabase().handleError((Throwable) exception);
            }
        } finally {
            broadcaster.getLocalStore().remove();
        }
    }

    public static final void send(@NotNull CommandSender2 receiver, @NotNull CharSequence message) {
        BaseTask.sendMessage(receiver, message);
    }

    public final CommandSender2 getSender() {
        return (CommandSender2) BaseTask.defaultHandler.getLocalStore().get();
    }

    @Override
    public List suggest(@NotNull CommandSender2 sender, @NotNull String[] args) {
        return EMPTY.suggestArgs(this, getName(), sender, getContainer(), args);
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String[] getAliases() {
        return new String[0];
    }

    @Override
    public String getPermission() {
        return strings[0] + getName();
    }

    public AbstractCommand(@NotNull String commandName, @NotNull PluginHost pluginHost) {
        super(pluginHost);
        this.commandName = commandName;
    }

    protected static final CommandSuggestions EMPTY;
    private static String[] strings;

    static {
        initStrings();
        EMPTY = new CommandSuggestions(null);
	}

    private static final void initStrings() {
        strings = new String[] {
            StringDecoder.decode("", 1603236360),
            StringDecoder.decode("", 1235626927)};
    }

    {
        // The instance initializer runs before the constructor body, so every command starts
        // enabled and requiring arguments. Subclasses change the latter by overriding
        // requiresArguments, as IgnoreCommand does.
        this.enabled = true;
        this.argumentsRequired = true;
    }
}
