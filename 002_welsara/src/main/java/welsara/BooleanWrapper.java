/*
 * Serializable holder for one boolean flag whose toString is just the flag as text, such as true.
 */
package welsara;

import java.io.Serializable;

public final class BooleanWrapper implements Serializable {
    protected boolean flag;

    @Override
    public String toString() {
        return String.valueOf(this.flag);
    }
}
