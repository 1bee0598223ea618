/*
 * format turns the message into a String and replaces every literal match of the pattern with
 * String.valueOf of the replacement, so a null replacement becomes "null". The marker constructor
 * only delegates to the private one.
 */
package welsara;

import kotlin.jvm.internal.DefaultConstructorMarker;

// Companion of Placeholders: puts a value in place of each occurrence of a placeholder.
final class MessageFormatter {
    private MessageFormatter() {
    }

    public MessageFormatter(DefaultConstructorMarker marker) {
        this();
    }

    public final String format(CharSequence message, CharSequence pattern, Object replacement) {
        return message.toString().replace(pattern, String.valueOf(replacement));
    }
}
