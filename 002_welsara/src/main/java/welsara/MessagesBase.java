/*
 * Turns ampersand colour codes into section-sign codes for chat text, and builds list-entry text
 * for a punishment type.
 */
package welsara;

abstract class MessagesBase {
    private static final String COLOR_CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRrXx";

    public static String colorize(String text) {
        char[] chars = text.toCharArray();
        // The loop stops one short of the end, so a trailing & is kept. "&Ahi" becomes "§ahi" with
        // the code letter lowered, and in "&&a" only the second & is converted.
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == '&' && COLOR_CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String postProcess(CharSequence text) {
        return colorize(text.toString());
    }

    public static CharSequence forType(PunishmentType2 type) {
        return new MessageText(Messages.listEntry + type.name());
    }
}
