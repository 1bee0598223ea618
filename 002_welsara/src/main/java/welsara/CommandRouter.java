/*
 * Builds and routes a plugin's commands on the proxy platform. load() loads configuration, lets
 * the base registrar load, then wraps each known command, and each subcommand of
 * AbstractCommand.EMPTY, in a ForwardingCommand with an alias list chosen by name. registerCommand
 * accepts only those wrappers. At run time executeCommand passes the command name to dispatch,
 * which strips blank arguments, cuts the name at a separator, checks the permission and schedules
 * a CommandTask on the plugin, or hands unknown names to a fallback command. All literal text
 * comes from the static encodedStrings table, so every method depends on its index positions.
 */
package welsara;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Platform(value = 2)
final class CommandRouter extends VelocityCommandRegistrar {
    /**
     * Table of decoded text read by index throughout. Entry 3 is the name separator, 4 the
     * fallback command, 17 and 46 the default alias prefixes, and 118 the tab-completion
     * permission. Reordering or removing entries therefore changes routing, aliases and
     * permissions.
     */
    private static String[] encodedStrings;

    static {
        // Runs once at class initialization, so encodedStrings is filled before any constructor or
        // method of this class can read it.
        initStrings33();
    }

    /**
     * Adds no setup of its own; the commands of this router are built and registered in load().
     */
    public CommandRouter(@NotNull PluginHost host) {
        super(host);
    }

    /**
     * Decodes every entry with StringDecoder.decode, passing an empty string and an int key, and
     * stores the results in declaration order, which fixes the index each method relies on.
     */
    private static final void initStrings33() {
        encodedStrings = new String[]{
                StringDecoder.decode("", -1621671550),
                StringDecoder.decode("", -603146162),
                StringDecoder.decode("", 264694591),
                StringDecoder.decode("", -1628401282),
                StringDecoder.decode("", -1574051035),
                StringDecoder.decode("", 865703991),
                StringDecoder.decode("", -1605790237),
                StringDecoder.decode("", -168685689),
                StringDecoder.decode("", -927456773),
                StringDecoder.decode("", 601504583),
                StringDecoder.decode("", -2090523193),
                StringDecoder.decode("", 749879046),
                StringDecoder.decode("", -608801235),
                StringDecoder.decode("", -1465675441),
                StringDecoder.decode("", -902388081),
                StringDecoder.decode("", -284452058),
                StringDecoder.decode("", -312215478),
                StringDecoder.decode("", -856646157),
                StringDecoder.decode("", 2123317469),
                StringDecoder.decode("", -289098198),
                StringDecoder.decode("", -547401574),
                StringDecoder.decode("", 1786917320),
                StringDecoder.decode("", -864727226),
                StringDecoder.decode("", 1707105005),
                StringDecoder.decode("", -1234626928),
                StringDecoder.decode("", -2101471216),
                StringDecoder.decode("", -1413443138),
                StringDecoder.decode("", -1598615799),
                StringDecoder.decode("", -1360045863),
                StringDecoder.decode("", -1967205538),
                StringDecoder.decode("", -4949905),
                StringDecoder.decode("", 1364059957),
                StringDecoder.decode("", 2050308232),
                StringDecoder.decode("", 30249288),
                StringDecoder.decode("", -979352525),
                StringDecoder.decode("", 981309380),
                StringDecoder.decode("", -450226774),
                StringDecoder.decode("", -545857334),
                StringDecoder.decode("", 273501510),
                StringDecoder.decode("", -2012308112),
                StringDecoder.decode("", -1092740386),
                StringDecoder.decode("", -577322816),
                StringDecoder.decode("", -1391353458),
                StringDecoder.decode("", 867042229),
                StringDecoder.decode("", 345676778),
                StringDecoder.decode("", -1516141894),
                StringDecoder.decode("", 987927529),
                StringDecoder.decode("", -976098251),
                StringDecoder.decode("", 613491685),
                StringDecoder.decode("", 787802508),
                StringDecoder.decode("", -711311806),
                StringDecoder.decode("", -20287385),
                StringDecoder.decode("", -564776059),
                StringDecoder.decode("", -60502872),
                StringDecoder.decode("", -2079451979),
                StringDecoder.decode("", -1965757854),
                StringDecoder.decode("", 548236762),
                StringDecoder.decode("", -85622389),
                StringDecoder.decode("", 1509095741),
                StringDecoder.decode("", 1168963151),
                StringDecoder.decode("", -419283429),
                StringDecoder.decode("", 666324573),
                StringDecoder.decode("", 565054552),
                StringDecoder.decode("", -577107167),
                StringDecoder.decode("", -468188667),
                StringDecoder.decode("", 1647807467),
                StringDecoder.decode("", -1219803238),
                StringDecoder.decode("", -748817018),
                StringDecoder.decode("", 200588419),
                StringDecoder.decode("", -335628988),
                StringDecoder.decode("", 803715522),
                StringDecoder.decode("", 122522467),
                StringDecoder.decode("", -1256546720),
                StringDecoder.decode("", 322178321),
                StringDecoder.decode("", -1254575808),
                StringDecoder.decode("", 416790561),
                StringDecoder.decode("", -343686617),
                StringDecoder.decode("", -66346802),
                StringDecoder.decode("", -679904938),
                StringDecoder.decode("", 193703863),
                StringDecoder.decode("", 39637168),
                StringDecoder.decode("", 785956735),
                StringDecoder.decode("", -553791919),
                StringDecoder.decode("", 1849421534),
                StringDecoder.decode("", -790646149),
                StringDecoder.decode("", 2134891455),
                StringDecoder.decode("", 1421567209),
                StringDecoder.decode("", -863693727),
                StringDecoder.decode("", 1021708554),
                StringDecoder.decode("", 133550359),
                StringDecoder.decode("", 999183447),
                StringDecoder.decode("", -1832850180),
                StringDecoder.decode("", 2000352781),
                StringDecoder.decode("", 563504386),
                StringDecoder.decode("", 1130138678),
                StringDecoder.decode("", 1367213888),
                StringDecoder.decode("", 362344934),
                StringDecoder.decode("", -466320051),
                StringDecoder.decode("", -585063090),
                StringDecoder.decode("", -449555012),
                StringDecoder.decode("", -99713762),
                StringDecoder.decode("", -1944697448),
                StringDecoder.decode("", 1624335669),
                StringDecoder.decode("", 2051087350),
                StringDecoder.decode("", 468167320),
                StringDecoder.decode("", 998552692),
                StringDecoder.decode("", -499263372),
                StringDecoder.decode("", 1890602981),
                StringDecoder.decode("", 1939078177),
                StringDecoder.decode("", -1298049029),
                StringDecoder.decode("", -66183577),
                StringDecoder.decode("", -1824086195),
                StringDecoder.decode("", 1576989448),
                StringDecoder.decode("", -1529326275),
                StringDecoder.decode("", -1128511542),
                StringDecoder.decode("", 575443779),
                StringDecoder.decode("", -1157157669),
                StringDecoder.decode("", -8769657),
                StringDecoder.decode("", 730711600)};
    }

    /**
     * Only the command's name is used, so execution always goes back through dispatch's lookup by
     * name rather than through the object the platform passed in.
     */
    @Override
    public void executeCommand(@NotNull TabCommand command, @NotNull CommandSender2 sender, @NotNull String[] args) {
        this.dispatch(sender, command.getName(), args);
    }

    /**
     * Anything that is not a ForwardingCommand, null included, is dropped without notice, so
     * callers must wrap a command before registering it or it never reaches the base registrar.
     */
    @Override
    public void registerCommand(@Nullable TabCommand command) {
        // Only wrapped commands are registered
        if (command instanceof ForwardingCommand) {
            super.registerCommand(command);
        }

    }

    /**
     * Order matters here: configuration loads first, then the base load fills getCommands(), then
     * this router is installed as the plugin's settings before any wrapper is registered.
     */
    @Override
    public void load() {
        ((ConfigManager) this.plugin.getProvider(ConfigManager.class)).load();
        super.load();
        this.plugin.setSettings((CommandRegistryBase) this);
        // Wrappers are collected into a separate list and registered after this loop, so
        // registration never runs while the command list is being iterated.
        Iterable commands = (Iterable) this.getCommands();
        // The Kotlin helper uses the source size when the iterable is a Collection and 10
        // otherwise, only as an initial capacity.
        Collection wrapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(commands, 10));

        // Wrap every known command together with its aliases
        for (TabCommand command : (Iterable<TabCommand>) commands) {
            String name = command.getName();
            String[] aliases;
            // String switch: the hash picks a candidate case and equals confirms it, because
            // different names can share a hash. Names equal to entries 5, 6 and 7 get fixed alias
            // lists of five, two and two entries. Any other name, including one that collides on
            // hash but fails equals, gets a single alias: entry 17 followed by the name.
            switch (name.hashCode()) {
                case -1320563219:
                    if (name.equals(encodedStrings[5])) {
                        aliases = new String[]{encodedStrings[8], encodedStrings[9], encodedStrings[10], encodedStrings[11], encodedStrings[12]};
                        break;
                    }
                    aliases = new String[]{encodedStrings[17] + name};
                    break;
                case 712910260:
                    if (name.equals(encodedStrings[6])) {
                        aliases = new String[]{encodedStrings[15], encodedStrings[16]};
                        break;
                    }
                    aliases = new String[]{encodedStrings[17] + name};
                    break;
                case 926934164:
                    if (name.equals(encodedStrings[7])) {
                        aliases = new String[]{encodedStrings[13], encodedStrings[14]};
                        break;
                    }
                    aliases = new String[]{encodedStrings[17] + name};
                    break;
                default:
                    aliases = new String[]{encodedStrings[17] + name};
            }

            // The alias array is copied before being handed over, so the wrapper never shares the
            // array built above; the wrapper keeps the wrapped command's own permission.
            wrapped.add(new ForwardingCommand(command, command.getPermission(), this.plugin, Arrays.copyOf(aliases, aliases.length)));
        }

        for (TabCommand command : (Iterable<TabCommand>) wrapped) {
            this.registerCommand(command);
        }

        // Subcommand names come from the shared EMPTY command for this plugin; each one becomes a
        // separate top-level command that is registered through this router.
        String[] subcommands = AbstractCommand.EMPTY.getSubcommands(this.plugin);

        // Register a standalone command for every subcommand
        for (String subcommand : subcommands) {
            String prefix = encodedStrings[18];
            String mapped;
            // Chooses the text that follows entry 18 in the description. Ten specific subcommands
            // map to one of entries 29 to 33, and several share a target: entries 19, 22, 23 and
            // 28 all map to 33, and 24, 26 and 27 map to 32. Any other subcommand uses its own
            // name, so a subcommand matching no case gets the description entry 18 + its name.
            switch (subcommand.hashCode()) {
                case -1396405339:
                    if (subcommand.equals(encodedStrings[19])) {
                        mapped = encodedStrings[33];
                        break;
                    }

                    mapped = subcommand;
                    break;
                case -1062781696:
                    if (subcommand.equals(encodedStrings[24])) {
                        mapped = encodedStrings[32];
                        break;
                    }

                    mapped = subcommand;
                    break;
                case -840405966:
                    if (subcommand.equals(encodedStrings[25])) {
                        mapped = encodedStrings[30];
                        break;
                    }

                    mapped = subcommand;
                    break;
                case -840127329:
                    if (subcommand.equals(encodedStrings[21])) {
                        mapped = encodedStrings[31];
                        break;
                    }

                    mapped = subcommand;
                    break;
                case 93503862:
                    if (subcommand.equals(encodedStrings[23])) {
                        mapped = encodedStrings[33];
                        break;
                    }

                    mapped = subcommand;
                    break;
                case 111426262:
                    if (subcommand.equals(encodedStrings[20])) {
                        mapped = encodedStrings[29];
                        break;
                    }

                    mapped = subcommand;
                    break;
                case 1231784084:
                    if (subcommand.equals(encodedStrings[27])) {
                        mapped = encodedStrings[32];
                        break;
                    }

                    mapped = subcommand;
                    break;
                case 1351111124:
                    if (subcommand.equals(encodedStrings[26])) {
                        mapped = encodedStrings[32];
                        break;
                    }

                    mapped = subcommand;
                    break;
                case 1972486690:
                    if (subcommand.equals(encodedStrings[22])) {
                        mapped = encodedStrings[33];
                        break;
                    }

                    mapped = subcommand;
                    break;
                case 1979386420:
                    if (subcommand.equals(encodedStrings[28])) {
                        mapped = encodedStrings[33];
                        break;
                    }

                    mapped = subcommand;
                    break;
                default:
                    mapped = subcommand;
            }

            String description = prefix + mapped;
            TabCommand subcommandCommand = new RoutedCommand(subcommand, description, this);
            // The alias lookup uses the name read back from the RoutedCommand, not the raw
            // subcommand string.
            String name = subcommandCommand.getName();
            String[] aliases;
            // Same hash cases as the loop above, but the names and aliases come from entries 34 to
            // 46, so results for the same name can differ from the base-command table.
            switch (name.hashCode()) {
                case -1320563219:
                    if (name.equals(encodedStrings[34])) {
                        aliases = new String[]{encodedStrings[37], encodedStrings[38], encodedStrings[39], encodedStrings[40], encodedStrings[41]};
                        break;
                    }
                    aliases = new String[]{encodedStrings[46] + name};
                    break;
                case 712910260:
                    if (name.equals(encodedStrings[35])) {
                        aliases = new String[]{encodedStrings[44], encodedStrings[45]};
                        break;
                    }
                    aliases = new String[]{encodedStrings[46] + name};
                    break;
                case 926934164:
                    if (name.equals(encodedStrings[36])) {
                        aliases = new String[]{encodedStrings[42], encodedStrings[43]};
                        break;
                    }
                    aliases = new String[]{encodedStrings[46] + name};
                    break;
                default:
                    aliases = new String[]{encodedStrings[46] + name};
            }

            // Unlike the base commands, each subcommand wrapper is registered inside the loop as
            // soon as it is built.
            this.registerCommand(new ForwardingCommand(subcommandCommand, subcommandCommand.getPermission(), this.plugin, Arrays.copyOf(aliases, aliases.length)));
        }

    }

    /**
     * The command is looked up by the part of the name before separator entry 3. A found command
     * runs only if it has no permission or the sender holds that permission; otherwise the sender
     * gets the no-permission message and nothing is scheduled.
     */
    @Override
    public void dispatch(@NotNull CommandSender2 sender, @NotNull String commandName, @NotNull String[] argv) {
        // Drop blank arguments, keeping the original array when none are blank
        boolean noneBlank = true;
        // The first pass only detects a blank argument, so when none is blank the original array
        // is reused without allocating.
        for (String arg : argv) {
            if (StringsKt.isBlank((CharSequence) arg)) {
                noneBlank = false;
                break;
            }
        }

        String[] sanitized;
        if (noneBlank) {
            sanitized = argv;
        } else {
            Collection filtered = new ArrayList<>();

            for (String arg : argv) {
                if (!StringsKt.isBlank((CharSequence) arg)) {
                    filtered.add(arg);
                }
            }

            // isBlank treats empty and whitespace-only strings as blank. Example: {"a", " ", "b"}
            // fails the first pass at index 1 and becomes {"a", "b"}; an empty argv passes through
            // unchanged.
            sanitized = (String[]) filtered.toArray(new String[0]);
        }

        String[] args = sanitized;
        // The third argument is returned when the separator is absent, so the name stays whole.
        // When the separator is present, only the text before its first occurrence is kept.
        String disambiguator = StringsKt.substringBefore(commandName, encodedStrings[3], commandName);
        AbstractCommand command = (AbstractCommand) this.getCommand(disambiguator);
        if (command != null) {
            String permission = command.getPermission();
            // A null permission leaves the command open to every sender.
            if (permission != null && !sender.hasPermission(permission)) {
                BaseTask.defaultHandler.sendMessage(sender, (CharSequence) Messages.noPermission);
                return;
            }

            // The task receives the shortened name rather than the original commandName.
            this.plugin.runNow(new CommandTask(sender, args, command, disambiguator));
            return;
        }

        // Unknown command: hand the expanded arguments to the fallback command
        String[] expanded = CommandHelper.expandArguments(AbstractCommand.EMPTY, disambiguator, args);
        AbstractCommand fallback = (AbstractCommand) this.getCommand(encodedStrings[4]);
        // If throwError ever returns, the throw null raises a NullPointerException, so this path
        // can never reach the task with a null fallback.
        if (fallback == null) {
            ErrorsKt.throwError();
            throw null;
        }

        this.plugin.runNow(new CommandTask(sender, expanded, fallback, disambiguator));
    }

    @Override
    public List tabComplete(@Nullable TabCommand command, @NotNull String argv, @NotNull CommandSender2 sender, @NotNull String[] args) {
        // Suggestions come only when at least one argument is present and the sender holds
        // permission entry 118; otherwise an empty list is returned. With empty args,
        // short-circuit evaluation skips the permission check.
        boolean empty = args.length == 0;
        return !empty && sender.hasPermission(encodedStrings[118]) ? AbstractCommand.EMPTY.suggestArgs(command, argv, sender, this.plugin, args) : CollectionsKt.emptyList();
    }

    @Override
    public Collection loadCommandList() {
        // Commands accepted by DisabledCommandFilter.filter are removed in place from the base
        // list. The list must therefore be mutable, or removeIf throws
        // UnsupportedOperationException.
        Collection commandList = super.loadCommandList();
        commandList.removeIf(DisabledCommandFilter.filter);
        return commandList;
    }
}
