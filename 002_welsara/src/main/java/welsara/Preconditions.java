package welsara;

import java.util.Arrays;

class Preconditions {
     /** The zero-based level at which the caller's stack frame appears. */
    private static final int     AdjustedFrameOffset        = 4;
    private static String[]      lookupStrings;

    static {
        initStrings();
    }

    private static final Throwable stripOwnFrames(Throwable t) {
        return stripFramesThrough(t, Preconditions.class.getName());
    }

    static final Throwable stripFramesThrough(Throwable t, String exclusiveCutoff) {
        StackTraceElement[] stack = t.getStackTrace();
        int size = stack.length, keep = -1;

        for (int i = 0; i < size; ++i)
            if (exclusiveCutoff.equals(stack[i].getClassName()))
                keep = i;
        t.setStackTrace(Arrays.copyOfRange(stack,keep + 1,size));
        return t;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     * 
     * @param reference the object reference to verify
     * 
     * @throws NullPointerException if {@code reference} is null.
     */
    public static final void requireNonNull(Object reference) {
        if (reference == null)
            throwNpe();
    }
    
    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     * 
     * @param reference the object reference to verify
     * @param errorMessage the exception message to use if the check fails
     * @throws NullPointerException if {@code reference} is null.
     */
    public static final void requireNonNull(Object reference, String errorMessage) {
        if (reference == null)
            throw (NullPointerException) stripOwnFrames(
                    new NullPointerException(errorMessage + lookupStrings[3]));
    }
    
    public static final boolean equalsNullSafe(Object expected, Object actual) {
        if (expected == null)
            return actual == null;
        return expected.equals(actual);
    }
    
    /**
     * Throws a {@link MessageException} with the given message, with this class's frames removed.
     * 
     * @param message the exception message
     */
    public static final void throwRuntime(String message) {
        throw (MessageException) stripOwnFrames(
                new MessageException(message));
    }
    
    /**
     * Throws a {@link MessageException} whose message wraps the given text.
     * 
     * @param arg1 the text to wrap
     */
    public final static void throwWrapped(String arg1) {
        throwRuntime(lookupStrings[0] + arg1 + lookupStrings[1]);
    }

    private static final void throwNpeWithCaller(String errorMessage) {
        throw (NullPointerException) stripOwnFrames(new NullPointerException(
                        buildCallerMessage(errorMessage)));
    }

    public static final void throwNpe() {
        throw (NullPointerException) stripOwnFrames(new NullPointerException());
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     * 
     * @param reference the object reference to verify
     * @param message the exception message to use if the check fails
     * @throws NullPointerException if {@code reference} is null.
     */
    public static final void checkNotNull(Object reference, String message) {
        if (reference == null)
            throwNpeWithCaller(message);
    }

    /**
     * Builds a message naming the class and method that called the failed check.
     * 
     * @param tail the text appended at the end
     * @return the assembled message
     */
    private static final String buildCallerMessage(String tail) {
        StackTraceElement caller = Thread.currentThread().getStackTrace()[AdjustedFrameOffset];
        String myClass = caller.getClassName(), method = caller.getMethodName();

        return lookupStrings[8] + myClass + lookupStrings[9] + method + lookupStrings[10] + tail;
    }
    
    private static final void initStrings() {
        lookupStrings = new String[] { StringDecoder.decode("", -28525363),
                StringDecoder.decode("", -639513318),
                StringDecoder.decode("", -747086547),
                StringDecoder.decode("", 29809947),
                StringDecoder.decode("", -1150049386),
                StringDecoder.decode("", -840136478),
                StringDecoder.decode("", -1715977546),
                StringDecoder.decode("", -699844320),
                StringDecoder.decode("", -884503381),
                StringDecoder.decode("", 33875074),
                StringDecoder.decode("", 1924760858),
                StringDecoder.decode("", 1405355383),
                StringDecoder.decode("", -884609109),
                StringDecoder.decode("", -29005335),
                StringDecoder.decode("", -1628415469),
                StringDecoder.decode("", -1451604158) };
    }
    
    public static final int compareInts(int x, int y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }

    private Preconditions() {
    }

    public static final String concatObject(String message, Object arg2) {
        return message + arg2;
    }
}
