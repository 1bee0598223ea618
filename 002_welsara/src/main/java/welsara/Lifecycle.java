/*
 * Declares three no-argument actions (start, stop, reset) and four int-returning accessors.
 */
package welsara;

interface Lifecycle {
    public void start();

    public int getLevel();

    public int getSize();

    public void stop();

    public void reset();

    public int getState();

    public int getCount();
}
