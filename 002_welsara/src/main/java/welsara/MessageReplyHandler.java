/*
 * Waits for a REPLY sync message whose text equals trigger. On a match it removes itself from
 * condition and sends sender the REPLY_NOTICE text, with trigger and the current replacementSource
 * value filled in.
 */
package welsara;
import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class MessageReplyHandler implements ReplyListener
{
    @Override
    public boolean handleMessage(@Nullable final HostRecord remote, @NotNull final SyncMessageType type, @NotNull final String message) {
        // removeListener is last in the && chain, so it is tried only for a matching REPLY, and
        // the notice goes out only when it returns true.
        if (type == SyncMessageType.REPLY && Preconditions.equalsNullSafe((Object)message, (Object)this.trigger) && this.condition.removeListener((ReplyListener)this)) {
            final CommandSender2 sender = this.sender;
            // replacementSource is a shared Ref read at reply time, so any value stored after this
            // handler was built is used.
            final CharSequence text = PlaceholdersKt.replacePlaceholder((CharSequence)Messages.REPLY_NOTICE.replace(MessageReplyHandler.strings[0], this.trigger), (CharSequence)MessageReplyHandler.strings[1], (String)this.replacementSource.element);
            BaseTask.defaultHandler.sendMessage(sender, text);
        }
        // Returns true for every message, whether or not it matched.
        return true;
    }
    
    MessageReplyHandler(final String trigger, final SyncQueueTask condition, final Ref.ObjectRef replacementSource, final PunishCommand context, final CommandSender2 sender, final String[] argc) {
        this.trigger = trigger;
        this.condition = condition;
        this.replacementSource = replacementSource;
        this.context = context;
        this.sender = sender;
        this.arguments = argc;
    }
    
    private static final void initStrings() {
        MessageReplyHandler.strings = new String[] { EncodedStrings.decode("", -1631893253), EncodedStrings.decode("", 1722709792) };
    }
    
    private static String[] strings;
    protected final String trigger;
    protected final SyncQueueTask condition;
    protected final Ref.ObjectRef replacementSource;
    protected final PunishCommand context;
    protected final CommandSender2 sender;
    protected final String[] arguments;
    
    static {
        initStrings();
    }
}
