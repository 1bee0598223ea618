/*
 * A CharSequence over a fixed String, to which the CharSequence methods delegate. replace swaps
 * every literal placeholder for String.valueOf of the value, and append concatenates. Both return
 * new Strings and leave the text unchanged.
 */
package welsara;

final class MessageText implements CharSequence {
    private final String text;

    MessageText(String text) {
        this.text = text;
    }

    public String replace(String placeholder, Object value) {
        return this.text.replace(placeholder, String.valueOf(value));
    }

    public String append(CharSequence other) {
        return this.text + other;
    }

    @Override
    public int length() {
        return this.text.length();
    }

    @Override
    public char charAt(int index) {
        return this.text.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return this.text.subSequence(start, end);
    }

    @Override
    public String toString() {
        return this.text;
    }
}
