/*
 * Produces tab-completion text for a command: a fixed list of subcommand names, trimmed when an
 * option in the configuration is off, and per-argument suggestions. suggestArgs counts positional
 * arguments by leaving out those starting with '-', then offers online player names for the first
 * positional argument or configuration entries of the PunishmentType2 matched from the alias for
 * the second. Both methods fetch ConfigManager from the PluginHost on each call. All fixed text
 * comes from the static __strings table, which is filled once at class initialization.
 */
package welsara;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class CommandSuggestions {

    /**
     * Builds a new array on every call, so a caller may change the result without affecting later
     * calls. The sixteen names come from slots 48 to 63 in that fixed order.
     */
    public final String[] getSubcommands(@NotNull PluginHost plugin) {
        ConfigManager config = (ConfigManager) plugin.getProvider(ConfigManager.class);

        String[] subcommands = {
                __strings[48], __strings[49], __strings[50], __strings[51],
                __strings[52], __strings[53], __strings[54], __strings[55],
                __strings[56], __strings[57], __strings[58], __strings[59], __strings[60],
                __strings[61], __strings[62], __strings[63]
        };

        // When the options report disabled, names ending in the text at slot 64 or slot 65 are
        // dropped. endsWith is called with ignoreCase false, so the match is case-sensitive, and
        // the remaining names keep their order.
        if (!config.getOptions().isEnabled()) {
            subcommands = Arrays.stream(subcommands)
                    .filter(subcommand -> !StringsKt.endsWith(subcommand, __strings[64], false) && !StringsKt.endsWith(subcommand, __strings[65], false))
                    .toArray(String[]::new);
        }

        return subcommands;
    }

    /**
     * Delegates to the private no-argument constructor; the marker parameter is never read, so it
     * may be null.
     */
    public CommandSuggestions(DefaultConstructorMarker marker) {
        this();
    }

    /**
     * Sixty-nine slots filled once by the static block below when the class is initialized. The
     * methods here read slots 48 to 65, and class initialization guarantees the block has run
     * before either method can read them.
     */
    private static String[] __strings = new String[69];
    static {
        __strings[0] = StringDecoder.decode("", 1604181140);
        __strings[1] = StringDecoder.decode("", 2109451041);
        __strings[2] = StringDecoder.decode("", -1555490080);
        __strings[3] = StringDecoder.decode("", -341191283);
        __strings[4] = StringDecoder.decode("", -1293129441);
        __strings[5] = StringDecoder.decode("", 1814209504);
        __strings[6] = StringDecoder.decode("", 348553435);
        __strings[7] = StringDecoder.decode("", 452777770);
        __strings[8] = StringDecoder.decode("", 2034063386);
        __strings[9] = StringDecoder.decode("", -231833278);
        __strings[10] = StringDecoder.decode("", 695005492);
        __strings[11] = StringDecoder.decode("", -210930758);
        __strings[12] = StringDecoder.decode("", 1738643863);
        __strings[13] = StringDecoder.decode("", 924531976);
        __strings[14] = StringDecoder.decode("", 1779476096);
        __strings[15] = StringDecoder.decode("", 284741626);
        __strings[16] = StringDecoder.decode("", 335495776);
        __strings[17] = StringDecoder.decode("", -1915924185);
        __strings[18] = StringDecoder.decode("", 462827179);
        __strings[19] = StringDecoder.decode("", 1344775980);
        __strings[20] = StringDecoder.decode("", -1533875002);
        __strings[21] = StringDecoder.decode("", 683682269);
        __strings[22] = StringDecoder.decode("", 872052799);
        __strings[23] = StringDecoder.decode("", 406361791);
        __strings[24] = StringDecoder.decode("", -24324075);
        __strings[25] = StringDecoder.decode("", 70493834);
        __strings[26] = StringDecoder.decode("", 275075659);
        __strings[27] = StringDecoder.decode("", 2014200249);
        __strings[28] = StringDecoder.decode("", -1248117163);
        __strings[29] = StringDecoder.decode("", -451778957);
        __strings[30] = StringDecoder.decode("", -1121463340);
        __strings[31] = StringDecoder.decode("", 1435061220);
        __strings[32] = StringDecoder.decode("", 865067326);
        __strings[33] = StringDecoder.decode("", 349597705);
        __strings[34] = StringDecoder.decode("", 98856260);
        __strings[35] = StringDecoder.decode("", -1540494653);
        __strings[36] = StringDecoder.decode("", 1506738921);
        __strings[37] = StringDecoder.decode("", -905982153);
        __strings[38] = StringDecoder.decode("", 248141292);
        __strings[39] = StringDecoder.decode("", 427636686);
        __strings[40] = StringDecoder.decode("", -572111780);
        __strings[41] = StringDecoder.decode("", 691817492);
        __strings[42] = StringDecoder.decode("", 1713331219);
        __strings[43] = StringDecoder.decode("", -1285853189);
        __strings[44] = StringDecoder.decode("", -1707848844);
        __strings[45] = StringDecoder.decode("", 302804216);
        __strings[46] = StringDecoder.decode("", 1143427794);
        __strings[47] = StringDecoder.decode("", 1025206912);
        __strings[48] = StringDecoder.decode("", 304834807);
        __strings[49] = StringDecoder.decode("", -1929339836);
        __strings[50] = StringDecoder.decode("", -5713105);
        __strings[51] = StringDecoder.decode("", -141865883);
        __strings[52] = StringDecoder.decode("", 259068648);
        __strings[53] = StringDecoder.decode("", 841744893);
        __strings[54] = StringDecoder.decode("", 401791832);
        __strings[55] = StringDecoder.decode("", 1966478466);
        __strings[56] = StringDecoder.decode("", 1564056984);
        __strings[57] = StringDecoder.decode("", 938269328);
        __strings[58] = StringDecoder.decode("", 845652547);
        __strings[59] = StringDecoder.decode("", -745332933);
        __strings[60] = StringDecoder.decode("", 720187020);
        __strings[61] = StringDecoder.decode("", 794469029);
        __strings[62] = StringDecoder.decode("", -656116132);
        __strings[63] = StringDecoder.decode("", -1910253943);
        __strings[64] = StringDecoder.decode("", 1136425610);
        __strings[65] = StringDecoder.decode("", -944831370);
        __strings[66] = StringDecoder.decode("", -528042894);
        __strings[67] = StringDecoder.decode("", 1074271148);
        __strings[68] = StringDecoder.decode("", 652235391);
    }

    private CommandSuggestions() {}

    /**
     * Returns at most limit suggestions because the size check runs before each add. With a limit
     * of 3, the fourth match returns the three already collected, and a limit of 0 or less returns
     * an empty list on the first match. These early returns skip the debug logging below.
     */
    public List suggestArgs(@Nullable TabCommand command, @NotNull String alias, @NotNull CommandSender2 sender, @NotNull PluginHost plugin, @NotNull String[] args) {
        try {
            ConfigManager config = (ConfigManager) plugin.getProvider(ConfigManager.class);

            int limit = config.getOptions().getSuggestionLimit();
            List arrayList = new ArrayList();

            // Get the current argument.
            String arg = ArraysKt.last(args);

            // Filter out options.
            int argCount = (int) Stream.of(args)
                    .filter(s -> StringsKt.startsWith((CharSequence) s, '-', false))
                    .count();

            // Options do not count toward the position. For args of ["-s", "Ste"], the length 2
            // minus one option gives 1, so player names starting with "Ste" are offered. Any other
            // count, including 0 when every argument is an option, adds nothing. The text matched
            // is always the last element of args. An empty array makes ArraysKt.last throw
            // NoSuchElementException, which the MessageException handler does not catch.
            switch (args.length - argCount) {
                case 1:
                    // Player name suggestions.
                    for (CommandSender2 cs : plugin.getOnlinePlayers()) {
                        String name = cs.getName();
                        // Prefix match ignoring case, so "ste" matches a player named "Steve", and
                        // an empty last argument matches every online name.
                        if (StringsKt.startsWith(name, arg, true)) {
                            if (arrayList.size() >= limit) {
                                return arrayList;
                            }

                            arrayList.add(name);
                        }
                    }
                    break;
                // The type is the first in PunishmentType2.getAll() order whose command name is a
                // case-sensitive prefix or suffix of the alias. When several types match, the
                // earlier one in that order wins.
                case 2:
                    // Entry suggestions for the type matching the alias.
                    PunishmentType2 punType = Arrays.stream(PunishmentType2.getAll())
                            .filter(p -> StringsKt.startsWith(alias, p.getCommandName(), false) || StringsKt.endsWith(alias, p.getCommandName(), false))
                            .findFirst()
                            .orElse(null);
                    if (punType != null) { // Null when no type matches the alias.
                        // An entry is kept only when its value is the very same object as the
                        // matched type, compared with == rather than equals.
                        List<ConfigEntry> filteredConfEntryList = config.getEntryConfig().getEntries().stream().filter(s -> s.getValue() == punType).collect(Collectors.toList());
                        for (ConfigEntry cEnt : filteredConfEntryList) {
                            String name = cEnt.getName();
                            if (StringsKt.startsWith(name, arg, true)) {
                                // The limit is checked before the permission test. Once the list
                                // is full, the next matching name ends the loop even if the sender
                                // lacks its permission.
                                if (arrayList.size() >= limit) {
                                    return arrayList;
                                }

                                // A null permission from the entry's fallback offers the entry to
                                // any sender. Otherwise a sender without that permission is
                                // skipped, and the skipped name does not count toward the limit.
                                String perm = cEnt.getFallback().getOperator();
                                if (perm != null && !sender.hasPermission(perm)) {
                                    continue;
                                }

                                arrayList.add(name);
                            }
                        }
                    }
                    break;
            }

            // Log debugging.
            if (config.isDebug()) {
                // Both debug lines run only when the method reaches its end: first the alias is
                // logged, then the collected suggestions as an array string.
                config.debug(alias);
            }

            // Log debugging.
            if (config.isDebug()) {
                config.debug(Arrays.toString(arrayList.toArray(new String[0])));
            }

            // Return suggestions.
            return arrayList;
        } catch (MessageException e) {
            // A MessageException raised anywhere in the block discards any suggestions collected
            // so far and yields an empty list.
            return CollectionsKt.emptyList();
        }
    }

}
