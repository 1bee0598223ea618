/*
 * Wraps an initializer in a Kotlin Lazy in SYNCHRONIZED mode, so the value is computed under a
 * lock.
 */
package welsara;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

final class ComponentFactory
{
    public static final Lazy create(@NotNull final Function0 component) {
        return LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, component);
    }
}
