/*
 * Wraps one object in an immutable one-element set and checks that set with
 * Preconditions.requireNonNull, using the first stored message, before returning it.
 */
package welsara;

import java.util.Collections;
import java.util.Set;

class SetUtils {
    /**
     * The static initializer fills this before wrapSingleton can run; only index 0 is read here.
     */
    private static String[] messages;

    static {
        SetUtils.initMessages();
    }

    private static final void initMessages() {
        String[] stringArray = new String[5];
        stringArray[0] = StringDecoder.decode((String) "", (int) 713506270);
        stringArray[1] = StringDecoder.decode((String) "", (int) 967429858);
        stringArray[2] = StringDecoder.decode((String) "", (int) 1237235838);
        stringArray[3] = StringDecoder.decode((String) "", (int) 278509398);
        stringArray[4] = StringDecoder.decode((String) "", (int) -552146663);
        messages = stringArray;
    }

    /**
     * Collections.singleton accepts a null target and returns a set holding null.
     */
    public static final Set wrapSingleton(Object target) {
        Set set = Collections.singleton(target);
        Preconditions.requireNonNull(set, messages[0]);
        return set;
    }
}
