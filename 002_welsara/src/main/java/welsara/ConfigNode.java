/*
 * Adds lookup of a possibly absent child node, by name, to ConfigElement.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

interface ConfigNode extends ConfigElement
{
    @Nullable
    ConfigNode getChild(final String p0);
}
