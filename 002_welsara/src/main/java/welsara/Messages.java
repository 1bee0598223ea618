package welsara;

class Messages extends MessagesBase {
    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1228309686), StringDecoder.decode("", 315975729), StringDecoder.decode("", -1398397261), StringDecoder.decode("", 2147177366), StringDecoder.decode("", -1722532964), StringDecoder.decode("", -204560419), StringDecoder.decode("", 363591887), StringDecoder.decode("", -1173288751)};
    }
}
