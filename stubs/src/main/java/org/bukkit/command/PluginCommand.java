// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a plugin.yml command run by its executor.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final Plugin owningPlugin;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, Plugin owner) {
        super(name);
        this.executor = owner;
        this.owningPlugin = owner;
    }

    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Unlike Bukkit, no CommandException is thrown for a disabled owning plugin or wrapped
        // around an executor's exception.
        if (!testPermission(sender)) {
            return true;
        }
        boolean success = executor.onCommand(sender, this, commandLabel, args);
        if (!success && !getUsage().isEmpty()) {
            for (String line : getUsage().replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return success;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public Plugin getPlugin() {
        return owningPlugin;
    }
}
