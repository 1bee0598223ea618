/*
 * Builds a three-part TextMessage for a sender. The choice of texts depends on whether
 * SqlDatabase.LOGGER_CONTEXT accepts the sender's name.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

final class MessageBuilder {
    private static String[] messages;

    static {
        initStrings();
    }

    public final TextMessage buildMessage(
        @NotNull String senderName,
        @NotNull String reason
    ) {
        if (SqlDatabase.LOGGER_CONTEXT.accepts(senderName)) {
            // A reason that is empty or only whitespace, such as "   ", gets a fixed text. Any
            // other reason is appended to a fixed prefix.
            String kick = StringsKt.isBlank((CharSequence) reason) ? messages[0] : (messages[1] + reason);
            return new TextMessage(
                senderName,
                kick,
                messages[2],
                messages[3]
            );
        } else {
            return new TextMessage(
                senderName,
                messages[4],
                messages[5],
                messages[6]
            );
        }
    }

    /**
     * Public constructor that ignores its marker argument and delegates to the private
     * constructor.
     */
    public MessageBuilder(DefaultConstructorMarker marker) {
        this();
    }

    private MessageBuilder() {
        super();
    }

    private static final void initStrings() {
        messages = new String[] {
            StringDecoder.a("", 321941408),
            StringDecoder.a("", 843864956),
            StringDecoder.a("", 61822967),
            StringDecoder.a("", 1454649199),
            StringDecoder.a("", -848006575),
            StringDecoder.a("", -1946191398),
            StringDecoder.a("", -1406343263)
        };
    }

}
