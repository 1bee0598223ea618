/*
 * Serializable class with one instance created in the static block and returned by getInstance;
 * its constructor is private.
 */
package welsara;

import java.io.Serializable;

class Singleton implements Serializable
{
    private final Object resolveInstance() {
        return Singleton.INSTANCE;
    }
    
    static final Singleton getInstance() {
        return Singleton.INSTANCE;
    }
    
    private Singleton() {
    }
    
    private static final Singleton INSTANCE;
    
    static {
        INSTANCE = new Singleton();
    }
}
