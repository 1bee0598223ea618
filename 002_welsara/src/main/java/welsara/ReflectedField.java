/*
 * Kotlin FunctionReference subclass: the first constructor binds no receiver, using NO_RECEIVER,
 * and the second binds obj as the receiver.
 */
package welsara;
import kotlin.jvm.internal.FunctionReference;

public class ReflectedField extends FunctionReference
{
    public ReflectedField(final int arity, final Class owner, final String name, final String desc, final int access) {
        super(arity, ReflectedField.NO_RECEIVER, owner, name, desc, access);
    }
    
    public ReflectedField(final int arity, final Object obj, final Class owner, final String name, final String desc, final int access) {
        super(arity, obj, owner, name, desc, access);
    }
}
