/*
 * Wraps a command and forwards tab completion to the host's command registry, cast to
 * BungeeCommandRouter. On legacy-API proxies it also sets the no-permission message when
 * constructed.
 */
package welsara;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PermissionedCommand extends CommandWrapper
{
    @Override
    public List suggest(@NotNull final CommandSender2 sender, @NotNull final String[] array) {
        final CommandRegistryBase registry = this.host.getSettings();
        // A null registry throws NullPointerException, and a registry of another type fails at the
        // cast.
        if (registry == null) {
            throw new NullPointerException(PermissionedCommand.strings[0]);
        }
        return ((BungeeCommandRouter)registry).tabComplete((TabCommand)this, this.getName(), sender, array);
    }
    
    private static final void initStrings() {
        PermissionedCommand.strings = new String[] { EncodedStrings.decode("", -644754472) };
    }
    
    public PermissionedCommand(@NotNull final TabCommand delegate, @NotNull final PluginHost host, @Nullable final String s, @NotNull final String[] c) {
        // The argument array is copied, so later changes to c do not reach the wrapper.
        super(delegate, s, host, Arrays.copyOf(c, c.length));
        this.host = host;
        if (ProxyHelper.instance.getLegacyApi()) {
            this.setPermissionMessage(Messages.noPermission.toString());
        }
    }
    
    static {
        initStrings();
    }
    
    private static String[] strings;
    private final PluginHost host;
}
