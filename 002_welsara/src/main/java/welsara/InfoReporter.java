/*
 * Runs a QueryExecutor with arguments chosen by the action name at index 0, and wraps the result
 * in a HostRecord. It stores that record in ConfigManager and, if present, copies its host and
 * database into SqlDatabase's task handle. It then prints five prefixed lines to the console.
 */
package welsara;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

public final class InfoReporter implements Runnable {
    private final PluginHost plugin;
    /**
     * Text table filled once by the static initializer. Entries 0 to 13 drive the query, 14 and 15
     * complete the HostRecord, and 16 to 27 form the console output.
     */
    private static String[] strings;

    @Override
    public void run() {
        ConfigManager core = (ConfigManager) this.plugin.getProvider(ConfigManager.class);
        CommandSuggestions suggestions = AbstractCommand.EMPTY;
        String actionName = strings[0];
        String[] queryArguments;
        // The switch compares hash codes first, and each case then checks equals against index 1,
        // 2 or 3, because different strings can share a hash code.
        switch (actionName.hashCode()) {
            case -1320563219:
                if (actionName.equals(strings[1]))
                    queryArguments = new String[]{strings[4], strings[5], strings[6], strings[7], strings[8]};
                else
                    queryArguments = new String[]{strings[13] + actionName};
                break;
            case 712910260:
                if (actionName.equals(strings[2]))
                    queryArguments = new String[]{strings[11], strings[12]};
                else
                    queryArguments = new String[]{strings[13] + actionName};
                break;
            case 926934164:
                if (actionName.equals(strings[3]))
                    queryArguments = new String[]{strings[9], strings[10]};
                else
                    queryArguments = new String[]{strings[13] + actionName};
                break;
            default:
                // Any other action, including a hash match whose equals check fails, sends one
                // argument: index 13 followed by the action name.
                queryArguments = new String[]{strings[13] + actionName};
        }

        // QueryExecutor gets a copy of the argument array, and the value returned by execute
        // becomes the record's first field.
        HostRecord record = new HostRecord(new QueryExecutor(core, Arrays.copyOf(queryArguments, queryArguments.length)).execute(), strings[14], strings[15]);
        ((ConfigManager) this.plugin.getProvider(ConfigManager.class)).setHostRecord(record);
        HostRecord taskHandle = ((SqlDatabase) this.plugin.getProvider(SqlDatabase.class)).getTaskHandle();
        // Without a task handle only ConfigManager receives the new record.
        if (taskHandle != null) {
            taskHandle.setHost(record.getHost());
            taskHandle.setDatabase(record.getDatabase());
        }

        CommandSender2 console = this.plugin.getConsoleSender();
        // Every console line starts with index 16 and the text colour. The middle three lines
        // switch colour for one segment, then switch back.
        String prefix = strings[16] + Colors.TEXT;
        console.sendMessage(prefix + strings[17]);
        console.sendMessage(prefix + strings[18] + Colors.HIGHLIGHT + strings[19] + Colors.TEXT + strings[20]);
        console.sendMessage(prefix + strings[21] + Colors.EMPHASIS + strings[22] + Colors.TEXT + strings[23]);
        console.sendMessage(prefix + strings[24] + Colors.EMPHASIS + strings[25] + Colors.TEXT + strings[26]);
        console.sendMessage(prefix + strings[27]);
    }

    public InfoReporter(@NotNull PluginHost plugin) {
        super();
        this.plugin = plugin;
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1274087150),
                StringDecoder.decode("", 831171765),
                StringDecoder.decode("", 1124736695),
                StringDecoder.decode("", 1137374551),
                StringDecoder.decode("", -518531584),
                StringDecoder.decode("", -31106150),
                StringDecoder.decode("", -985051965),
                StringDecoder.decode("",
                -842680150),
                StringDecoder.decode("",
                -2429906), StringDecoder.decode("", 1646553946),
                StringDecoder.decode("",
                -2147371613), StringDecoder.decode("", 310466345),
                StringDecoder.decode("",
                -1381837790), StringDecoder.decode("", -212316057),
                StringDecoder.decode("", 1298434960),
                StringDecoder.decode("", -1956097672),
                StringDecoder.decode("", -517351407),
                StringDecoder.decode("",
                131173745), StringDecoder.decode("", 827019247),
                StringDecoder.decode("",
                686943541), StringDecoder.decode("", 2093122199), StringDecoder.decode("", -688677368),
                StringDecoder.decode("",
                -1437455468), StringDecoder.decode("", -426808864), StringDecoder.decode("", 1375338256),
                StringDecoder.decode("",
                688550150), StringDecoder.decode("", -218966888),
                StringDecoder.decode("",
                531806715)};
    }

    static {
        initStrings();
    }
}
