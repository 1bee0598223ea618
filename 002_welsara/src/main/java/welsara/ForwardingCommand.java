/*
 * Adapts a wrapped TabCommand to Velocity's SimpleCommand interface. Each Velocity invocation
 * source is turned into the plugin's CommandSender2 through PluginHost.toUser and then routed
 * through the plugin's settings. Execution goes to executeCommand with the wrapped command, and
 * completion goes to tabComplete with this adapter and the wrapped command's name. Permission is a
 * single optional string fixed at construction.
 */
package welsara;

import com.velocitypowered.api.command.SimpleCommand;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SkipInstantiation
@Platform(value = 2)
public class ForwardingCommand implements TabCommand, SimpleCommand {

    private final TabCommand command;
    private final String permission;
    private final PluginHost plugin;
    private final String[] aliases;

    @Override
    public void execute(SimpleCommand.Invocation invocation) {
        // Velocity hands over the arguments already split, so they pass straight to execute2 with
        // the converted sender.
        this.execute2(plugin.toUser(invocation.source()), invocation.arguments());
    }

    public ForwardingCommand(TabCommand command, String permission, PluginHost plugin, String[] aliases) {
        this.command = command;
        this.permission = permission;
        this.plugin = plugin;
        this.aliases = aliases;
    }

    @Override
    public String[] getAliases() {
        return aliases;
    }

    @Override
    public @NotNull List suggest(@NotNull CommandSender2 sender, String[] args) {
        return plugin.getSettings().tabComplete(this, this.getName(), sender, args);
    }

    @Override
    public @Nullable String getPermission() {
        return this.permission;
    }

    @Override
    public boolean hasPermission(SimpleCommand.Invocation invocation) {
        // A null permission lets every source run the command; otherwise the Velocity source's own
        // permission check decides.
        String permission = this.getPermission();
        if (permission == null) {
            return true;
        }
        return invocation.source().hasPermission(permission);
    }

    @Override
    public void execute2(@NotNull CommandSender2 sender, String[] args) {
        // Any Throwable from the command, errors included, is printed and swallowed, so it does
        // not propagate back to Velocity.
        try {
            plugin.getSettings().executeCommand(this.command, sender, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public List suggest(SimpleCommand.Invocation invocation) {
        return this.suggest(plugin.toUser(invocation.source()), invocation.arguments());
    }

    @Override
    public String getName() {
        return this.command.getName();
    }

}
