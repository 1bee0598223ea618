/*
 * Executes commands for a Bukkit plugin and supplies tab completion and permission messages for
 * its declared commands. executeCommand cleans the arguments, wraps the sender and looks up the
 * registered command by name; when no command has that name, the call goes to a fallback command
 * with the name folded into the arguments. Execution goes through runSubcommand, which either
 * schedules a CommandTask or runs the command in place. load and reload keep the declared
 * commands' permission messages in step with Messages.noPermission.
 */
package welsara;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Platform(value = 0)
public final class CommandHandler extends CommandRegistryBase implements CommandExecutor {
    /**
     * Fixed strings set by initStrings in the static initializer; entries 1, 2, 5 and 7 are read
     * by executeCommand and tabComplete.
     */
    private static String[] messages;

    /**
     * Always returns true, so Bukkit never falls back to the command's usage message; every
     * failure is reported to the sender instead.
     */
    public final boolean executeCommand(@NotNull final CommandSender sender, @Nullable final Command command, @NotNull final String label, @NotNull final String[] array) {
        // This first pass only looks for a blank argument, so the original array is reused without
        // a copy when none is present.
        boolean noneBlank = true;
        for (final String str : array) {
            if (StringsKt.isBlank((CharSequence)str)) {
                noneBlank = false;
                break;
            }
        }
        String[] array3;
        if (noneBlank) {
            array3 = array;
        }
        else {
            // Drop blank arguments
            final Collection<String> collection = new ArrayList<>();
            for (final String str : array) {
                if (!StringsKt.isBlank((CharSequence)str)) {
                    collection.add(str);
                }
            }
            array3 = collection.toArray(new String[0]);
        }
        final String[] array5 = array3;
        // Wrapping happens after filtering, so every later step sees the plugin's CommandSender2
        // together with the cleaned arguments.
        final CommandSender2 wrappedSender = this.plugin.toUser(sender);
        String s;
        // The command's name takes precedence over the typed label; the label is used only when
        // there is no command or it has no name.
        if (command == null || (s = command.getName()) == null) {
            s = label;
        }
        final String s2 = s;
        String substringAfter = s2;
        // When the name starts with table entry 1, a leading part as long as table entry 2 is cut
        // off; the shortened text is passed on as the label, while lookup still uses the full
        // name.
        if (StringsKt.startsWith(s2, CommandHandler.messages[1], false)) {
            substringAfter = s2.substring(CommandHandler.messages[2].length());
        }
        final String str4 = substringAfter;
        final AbstractCommand commandLifecycle = (AbstractCommand)this.getCommand(s2);
        if (commandLifecycle != null) {
            final String permission = commandLifecycle.getPermission();
            if (permission != null) {
                // Only directly matched commands are permission-checked here; a null permission
                // lets any sender run the command.
                if (!wrappedSender.hasPermission(permission)) {
                    BaseTask.defaultHandler.sendMessage(wrappedSender, (CharSequence)Messages.noPermission);
                    return true;
                }
            }
            this.runSubcommand(wrappedSender, array5, commandLifecycle, str4);
            return true;
        }
        // Unknown names fall back to the command stored under table entry 5, with the name and
        // arguments merged by CommandHelper.expandArguments; if that command is missing too, the
        // sender gets COMMAND_NOT_FOUND.
        final String[] expandArguments = CommandHelper.expandArguments(AbstractCommand.EMPTY, s2, array5);
        final AbstractCommand commandLifecycle3 = (AbstractCommand)this.getCommand(CommandHandler.messages[5]);
        if (commandLifecycle3 == null) {
            BaseTask.defaultHandler.sendMessage(wrappedSender, (CharSequence)Messages.COMMAND_NOT_FOUND);
            return true;
        }
        this.runSubcommand(wrappedSender, expandArguments, commandLifecycle3, str4);
        return true;
    }

    @Override
    public boolean onCommand(@NotNull final CommandSender sender, @NotNull final Command command, @NotNull final String s, @NotNull final String[] array) {
        return this.executeCommand(sender, command, s, array);
    }

    /**
     * Order matters: configuration is loaded before this registry is installed as the plugin's
     * settings, an OwnerTask for this handler is scheduled with a delay of 5, and permission
     * messages are set before the base class loads.
     */
    @Override
    public void load() {
        ((ConfigManager)this.plugin.getProvider(ConfigManager.class)).load();
        this.plugin.setSettings((CommandRegistryBase) this);
        this.plugin.runTaskLater((Runnable) new OwnerTask(this), 5L);
        this.refreshPermissionMessages();
        super.load();
    }

    /**
     * Makes the plugin itself the tab completer of each declared command that the server resolves
     * and whose owner equals this.plugin; runOwner and bootstrap both end up here.
     */
    private final void registerTabCompleters() {
        final Plugin plugin = BukkitHelper.INSTANCE.toPlugin(this.plugin);
        final Map commands = plugin.getDescription().getCommands();
        for (final Map.Entry entry : (Set<Map.Entry>) commands.entrySet()) {
            final String key = (String) entry.getKey();
            final PluginCommand pluginCommand = plugin.getServer().getPluginCommand(key);
            if (pluginCommand != null && Preconditions.equalsNullSafe((Object)pluginCommand.getPlugin(), (Object)this.plugin)) {
                pluginCommand.setTabCompleter((TabCompleter)plugin);
            }
        }
    }

    public static final void bootstrap(final CommandHandler commandHandler) {
        commandHandler.registerTabCompleters();
    }

    public static final void runOwner(final CommandHandler commandHandler) { bootstrap(commandHandler); }

    /**
     * Suggestions are given only once at least one argument is typed and the sender holds the
     * permission in table entry 7; otherwise the list is empty.
     */
    @NotNull
    @Override
    public List tabComplete(@Nullable final TabCommand tabCommand, @NotNull final String s, @NotNull final CommandSender2 commandSender2, @NotNull final String[] array) {
        if (array.length != 0 && commandSender2.hasPermission(CommandHandler.messages[7])) {
            return AbstractCommand.EMPTY.suggestArgs(tabCommand, s, commandSender2, this.plugin, array);
        }
        return CollectionsKt.emptyList();
    }

    /**
     * Uses the same filtering as registerTabCompleters but writes the current text of
     * Messages.noPermission, so calling it again from reload picks up a changed message.
     */
    private final void refreshPermissionMessages() {
        final Plugin plugin = BukkitHelper.INSTANCE.toPlugin(this.plugin);
        final Map commands = plugin.getDescription().getCommands();
        for (final Map.Entry entry : (Set<Map.Entry>) commands.entrySet()) {
            final String key = (String) entry.getKey();
            final PluginCommand pluginCommand = plugin.getServer().getPluginCommand(key);
            if (pluginCommand != null && Preconditions.equalsNullSafe((Object)pluginCommand.getPlugin(), (Object)this.plugin)) {
                pluginCommand.setPermissionMessage(Messages.noPermission.toString());
            }
        }
    }

    @Override
    public void reload() {
        this.refreshPermissionMessages();
    }

    /**
     * Enabled commands run as a CommandTask handed to plugin.runNow; disabled ones are executed
     * directly on the calling thread.
     */
    private final void runSubcommand(final CommandSender2 commandSender2, final String[] array, final AbstractCommand commandLifecycle, final String s) {
        if (commandLifecycle.isEnabled()) {
            this.plugin.runNow((Runnable) new CommandTask(commandSender2, array, commandLifecycle, s));
        }
        else {
            commandLifecycle.execute(commandSender2, array, s);
        }
    }

    public CommandHandler(@NotNull final PluginHost plugin) {
        super(plugin);
    }

    private static final void initStrings() {
        CommandHandler.messages = new String[] { StringDecoder.decode("", -1229357100), StringDecoder.decode("", 507344434), StringDecoder.decode("", 1546752448), StringDecoder.decode("", -142662050), StringDecoder.decode("", 1390993270), StringDecoder.decode("", 1206607287), StringDecoder.decode("", -887240238), StringDecoder.decode("", 2098437627) };
    }

    static {
        initStrings();
    }
}
