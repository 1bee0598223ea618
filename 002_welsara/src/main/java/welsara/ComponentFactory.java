package welsara;

import org.jetbrains.annotations.NotNull;

final class ComponentFactory
{
    public static final LazyValue create(@NotNull final TypeKey component) {
        return EmptyHandler.lazyWithMode(ValueSources.DEFAULT_MODE, component);
    }
}
