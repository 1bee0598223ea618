/*
 * Works out the last value of a stepped range that does not pass an end value. cycleValue takes a
 * start, an end and a step; with a positive step and start 0, end 10, step 3, the range 0, 3, 6, 9
 * gives 9. A negative step counts down, so start 10, end 0, step -3 gives 1. A zero step throws
 * IllegalArgumentException.
 */
package welsara;

final class IntMath {
    public static final int cycleValue(int n, int n2, int n3) {
        int n4;
        if (n3 > 0) {
            // When the start is already at or past the end, the end itself is returned; otherwise
            // the end is pulled back by the remainder gap so the result matches the start modulo
            // the step.
            n4 = n >= n2 ? n2 : n2 - IntMath.wrapDistance(n2, n, n3);
        } else if (n3 < 0) {
            n4 = n <= n2 ? n2 : n2 + IntMath.wrapDistance(n, n2, -n3);
        } else {
            throw new IllegalArgumentException(strings[0]);
        }
        return n4;
    }

    private static final int wrapDistance(int n, int n2, int n3) {
        return IntMath.floorMod(IntMath.floorMod(n, n3) - IntMath.floorMod(n2, n3), n3);
    }

    /**
     * Unlike %, this keeps the result in 0 to n2-1 for a positive n2; for example -7 and 3 give -1
     * + 3 = 2.
     */
    private static final int floorMod(int n, int n2) {
        int n3 = n % n2;
        return n3 >= 0 ? n3 : n3 + n2;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1987272824), StringDecoder.decode("", -124829638)};
    }

    static {
        IntMath.initStrings();
    }

    private static String[] strings;
}
