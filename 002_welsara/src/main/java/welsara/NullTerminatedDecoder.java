package welsara;

final class NullTerminatedDecoder implements TextDecoder {
    @Override
    public String decode(final byte[] array) {
        final int length = array.length;
        final StringBuilder sb = new StringBuilder(length);
        for (final byte b2 : array) {
            if (b2 == 0) {
                break;
            }
            sb.append((char)(b2 & 0xFF));
        }
        return sb.toString();
    }
}
