/*
 * Helpers for punishment commands: permission checks, lookup of players by name, UUID or numeric
 * id, cooldown limits before a punishment is applied, and storing and syncing punishments through
 * the task's database connection. Each failing check calls fail on BaseTask.defaultHandler and
 * then throws KotlinNothingValueException, so callers can treat a check that does not pass as
 * never returning. applyPunishment picks an enforcement rule from the configured order and hands
 * its duration to enforceCooldown, which queries DatabaseSession for recent punishments. All text
 * keys come from the strings table, which the static initializer fills once before any helper can
 * run.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;
import kotlin.KotlinNothingValueException;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import welsara.api.PlayerProvider;

import org.jetbrains.annotations.NotNull;

final class CommandHelper {
    /**
     * Entries are read by fixed position throughout the class, so changing the order or count of
     * values in initStrings changes which key each helper uses.
     */
    private static String[] strings;

    static {
        // Runs at class load, so the table is filled before any static method reads it.
        initStrings();
    }

    /**
     * Sends the sender, a fresh list of the permissions and the server name to extractArgument. A
     * null or empty result falls back to resolving defaultValue for the same sender and server. An
     * empty permissions array gives an empty list.
     */
    public static final String getPermissionValue(@NotNull BaseTask task, @NotNull CommandSender2 sender, @NotNull String[] permissions, @NotNull String defaultValue) {
        String server = task.getDatabase().getServerName();
        // Arrays.copyOf gives the list its own array rather than the caller's.
        ExemptionUtils value = ExemptionUtils.Companion.extractArgument(sender, CollectionsKt.listOf(Arrays.copyOf(permissions, permissions.length)), false, server);
        CharSequence text = value.getValue();
        // Nothing granted by the permissions: fall back to the default value
        return text == null || text.length() == 0 ? ExemptionUtils.Companion.resolveArgument(sender, defaultValue, server) : value.getValue();
    }

    /**
     * Mask bit 4 marks defaultValue as not supplied, so the configured default replaces whatever
     * was passed. No other mask bit and not marker is read.
     */
    public static String getPermissionValue$default(BaseTask task, CommandSender2 sender, String[] permissions, String defaultValue, int mask, Object marker) {
        if ((mask & 4) != 0) {
            defaultValue = task.getScheduler().getConfig().getDefaultValue();
        }
        return getPermissionValue(task, sender, permissions, defaultValue);
    }

    /**
     * Non-UUID input comes back unchanged, and so does a UUID for which storage reports -1. A UUID
     * that storage maps to 42 comes back as "42".
     */
    public static final String resolveUserId(@NotNull BaseTask task, @NotNull String str) {
        if (!Validation.isUuid(str)) {
            return str;
        }
        long id = task.getScheduler().getStorage().lookupId(str);
        if (id == -1L) {
            return str;
        }
        return String.valueOf(id);
    }

    /**
     * Blocks a punishment that falls inside the cooldown window of an earlier one. First it checks
     * the latest punishment with the same UUID, IP, type and scope. When checkTarget is set, it
     * also checks the latest one by the same executor. Only cancelable entries count. A hit
     * reports a cooldown message with the seconds left and does not return.
     */
    private static final void enforceCooldown(Punishment punishment, DatabaseSession connection, long now, long cooldown, TargetInfo recipient, boolean checkTarget) throws SQLException {
        Punishment latest = DatabaseSession.findPunishment$default(connection, punishment.getUuid(), punishment.getIp(), punishment.getType(), punishment.getScope(), true, false, 32, null);
        // The window is inclusive: an entry that started exactly cooldown ms before now still
        // blocks. Entries that start at or after now never block.
        if (latest != null && (latest.isCancelable() && now > latest.getStart() && now - latest.getStart() <= cooldown)) {
            MessageBroadcaster handler = BaseTask.defaultHandler;
            CharSequence message = PlaceholdersKt.replaceWithRule(Messages.cooldown, recipient);
            // Example: 30000 ms since start with a 60000 ms cooldown gives 30000 - 61000 = -31000,
            // and abs/1000 shows 31 seconds.
            long remaining = now - latest.getStart() - (cooldown + 1000);
            handler.fail(PlaceholdersKt.replaceWithTarget(PlaceholdersKt.replacePlaceholder(message, strings[6], Long.valueOf(Math.abs(remaining) / 1000)), latest));
            // This throw ends the method here even if fail were to return.
            throw new KotlinNothingValueException();
        }
        // This second check is keyed by executor, not target, so one executor cannot repeat the
        // same type and scope within the window on anyone.
        if (checkTarget) {
            Punishment active = connection.findLatestByActor(punishment.getExecutorUuid(), punishment.getType(), punishment.getScope());
            if (active != null && (active.isCancelable() && now > active.getStart() && now - active.getStart() <= cooldown)) {
                MessageBroadcaster handler = BaseTask.defaultHandler;
                CharSequence message = PlaceholdersKt.replaceWithRule(Messages.cooldown, recipient);
                long remaining = now - active.getStart() - (cooldown + 1000);
                handler.fail(PlaceholdersKt.replaceWithTarget(PlaceholdersKt.replacePlaceholder(message, strings[7], Long.valueOf(Math.abs(remaining) / 1000)), active));
                throw new KotlinNothingValueException();
            }
        }
    }

    /**
     * Bit 0x10 forces checkTarget to true whatever value was passed.
     */
    static void enforceCooldown$default(Punishment punishment, DatabaseSession connection, long now, long cooldown, TargetInfo recipient, boolean checkTarget, int mask, Object marker) throws SQLException {
        if ((mask & 0x10) != 0) {
            checkTarget = true;
        }
        enforceCooldown(punishment, connection, now, cooldown, recipient, checkTarget);
    }

    /**
     * Looks up the name, which throws TaskFailure when nothing is found. With resolveAccount set,
     * a record whose stored name has '4' at index 14 is looked up again by that stored name,
     * unless the input passes Validation.isName.
     */
    public static final TargetInfo lookupPunishment(@NotNull BaseTask task, @NotNull String name, boolean resolveAccount) {
        TargetInfo result = lookupPunishment(task, name);
        if (resolveAccount) {
            String stored = result.getName();
            Character digit;
            boolean matched;
            // Records whose stored value has '4' at index 14 are looked up again by that value
            if (stored != null && (digit = StringsKt.getOrNull(stored, 14)) != null && digit.charValue() == '4') {
                matched = true;
            } else {
                matched = false;
            }
            if (matched && !Validation.isName(name)) {
                String target = result.getName();
                Intrinsics.checkNotNull(target);
                // The second lookup does not redirect again, so at most two queries run.
                return lookupPunishment(task, target);
            }
        }
        return result;
    }

    public static TargetInfo lookupPunishment(BaseTask task, String name, boolean resolveAccount, int mask, Object marker) {
        // Bit 2 marks resolveAccount as not supplied and defaults it to true.
        if ((mask & 2) != 0) {
            resolveAccount = true;
        }
        return lookupPunishment(task, name, resolveAccount);
    }

    /**
     * Returns a copy of permissions with one extra last entry chosen from the command name, after
     * up to two prefixes are removed. Known names map to fixed entries, and several names share an
     * entry (strings[21], [25] and [26] all give strings[32]).
     */
    public static final String[] appendPermission(@NotNull CommandSender2 source, @NotNull String command, @NotNull String[] permissions) {
        String name = command;
        int length = permissions.length;
        // The extra slot at index length is filled below. Every other slot holds a caller entry.
        String[] result = new String[length + 1];
        ArraysKt.copyInto(permissions, result, 0, 0, permissions.length);
        boolean hadPrefix = StringsKt.startsWith(name, strings[16], false);
        if (hadPrefix) {
            name = name.substring(4);
        }
        boolean hadSecondPrefix = StringsKt.startsWith(name, strings[18], false);
        if (hadSecondPrefix) {
            name = name.substring(strings[19].length());
        }
        String key = name;
        resolve: {
            // The hash switch narrows the candidates, and equals confirms each one, since
            // different strings can share a hash.
            switch (key.hashCode()) {
                case -1396405339:
                    if (key.equals(strings[21])) {
                        result[length] = strings[32];
                        break resolve;
                    }
                    break;
                case -1182108736:
                    if (key.equals(strings[28])) {
                        result[length] = strings[33];
                        break resolve;
                    }
                    break;
                case -1062781696:
                    if (key.equals(strings[27])) {
                        result[length] = strings[33];
                        break resolve;
                    }
                    break;
                case -840405966:
                    if (key.equals(strings[30])) {
                        result[length] = strings[35];
                        break resolve;
                    }
                    break;
                case -840127329:
                    if (key.equals(strings[24])) {
                        result[length] = strings[37];
                        break resolve;
                    }
                    break;
                case 3363353:
                    if (key.equals(strings[29])) {
                        result[length] = strings[34];
                        break resolve;
                    }
                    break;
                case 3641990:
                    if (key.equals(strings[22])) {
                        result[length] = strings[36];
                        break resolve;
                    }
                    break;
                case 93503862:
                    if (key.equals(strings[26])) {
                        result[length] = strings[32];
                        break resolve;
                    }
                    break;
                case 100403592:
                    if (key.equals(strings[25])) {
                        result[length] = strings[32];
                        break resolve;
                    }
                    break;
                case 111426262:
                    if (key.equals(strings[23])) {
                        result[length] = strings[31];
                        break resolve;
                    }
                    break;
                default:
                    break;
            }
            // Reached only when no case matched.
            if (hadSecondPrefix) {
                // Returns the caller's own array unchanged, without the extra slot, so strings[39]
                // is not appended on this path.
                return permissions;
            }
            result[length] = strings[38];
        }
        // Applies to both a matched entry and the strings[38] fallback.
        if (hadPrefix) {
            result[length] = Intrinsics.stringPlus(result[length], strings[39]);
        }
        return result;
    }

    // The label of an unknown command becomes the first argument of the fallback command
    public static final String[] expandArguments(@NotNull CommandSuggestions suggestions, @NotNull String label, @NotNull String[] args) {
        // Empty args give a one-element array holding just the label.
        String[] expanded = new String[args.length + 1];
        expanded[0] = label;
        System.arraycopy(args, 0, expanded, 1, args.length);
        return expanded;
    }

    /**
     * Sends to the sender held in the handler's local store. When the store holds none, the
     * message is dropped without error.
     */
    public static final void sendToCurrentSender(@NotNull BaseTask task, @NotNull CharSequence message) {
        CommandSender2 sender = (CommandSender2) BaseTask.defaultHandler.getLocalStore().get();
        if (sender != null) {
            BaseTask.defaultHandler.sendMessage(sender, message);
        }
    }

    /**
     * Insert must come first, because getId reads the stored row. The serial id is set before the
     * event fires, so listeners see it.
     */
    public static final void savePunishment(@NotNull BaseTask task, @NotNull Punishment punishment) throws IOException, SQLException {
        task.getDatabase().getConnection().insert(punishment);
        punishment.setSerialId(task.getDatabase().getConnection().getId(punishment));
        EventNotifier.INSTANCE.dispatchEntryAdded(task.getContainer(), punishment);
    }

    /**
     * Each entry is decoded once here. Its index is the one the helpers above use.
     */
    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -1392616448), StringDecoder.decode("", 855672610),
                StringDecoder.decode("", -1629206079),
                StringDecoder.decode("", 2080459604),
                StringDecoder.decode("",
                1114235484),
                StringDecoder.decode("",
                -1575261046), StringDecoder.decode("", 2093005167),
                StringDecoder.decode("", -1320404731), StringDecoder.decode("", -592695507),
                StringDecoder.decode("", 263794666), StringDecoder.decode("", 1737856397), StringDecoder.decode("", 78320975), StringDecoder.decode("", 605561004),
                StringDecoder.decode("", 783526678), StringDecoder.decode("", -1829049451),
                StringDecoder.decode("", 741043076), StringDecoder.decode("", -909095702), StringDecoder.decode("", 1794194526),
                StringDecoder.decode("", 748272449),
                StringDecoder.decode("", -1922940894), StringDecoder.decode("", 928189760),
                StringDecoder.decode("", -1354850554), StringDecoder.decode("", 1315128796),
                StringDecoder.decode("", 681967772),
                StringDecoder.decode("", 2103664285),
                StringDecoder.decode("", 1869122568), StringDecoder.decode("", -2031162117),
                StringDecoder.decode("", -1894065763),
                StringDecoder.decode("", 192030691), StringDecoder.decode("", 1017330710),
                StringDecoder.decode("", -1598106748), StringDecoder.decode("", 1151455548),
                StringDecoder.decode("", -423076325), StringDecoder.decode("", 575806400),
                StringDecoder.decode("", 1097783752), StringDecoder.decode("", -1590444561),
                StringDecoder.decode("", 1848755098), StringDecoder.decode("", 2004143385), StringDecoder.decode("", -54185953),
                StringDecoder.decode("", -1562348776)};
    }

    /**
     * Fails with the no-permission message unless the sender holds this exact permission.
     */
    public static final void checkEnforcerPermission(@NotNull BaseTask task, @NotNull CommandSender2 sender, @NotNull String permission) {
        MessageBroadcaster handler = BaseTask.defaultHandler;
        if (!sender.hasPermission(permission)) {
            handler.fail(Messages.noPermission);
            throw new KotlinNothingValueException();
        }
    }

    /**
     * A missing record becomes TaskFailure. rethrow$ passes every throwable, including checked
     * SQLException, to the caller unwrapped.
     */
    private static final TargetInfo lookupPunishment(BaseTask task, String name) {
        try {
            TargetInfo result = task.getDatabase().getConnection().lookup(name);
            if (result != null) {
                return result;
            }
            throw new TaskFailure(Messages.playerNotFound);
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * Passes if the sender holds at least one of the permissions. An empty array always fails.
     */
    public static final void checkEnforcerPermissions(@NotNull BaseTask task, @NotNull CommandSender2 sender, @NotNull String[] permissions) {
        MessageBroadcaster handler = BaseTask.defaultHandler;
        boolean granted = false;
        for (String permission : permissions) {
            if (sender.hasPermission(permission)) {
                granted = true;
                break;
            }
        }
        if (!granted) {
            handler.fail(Messages.noPermission);
            throw new KotlinNothingValueException();
        }
    }

    /**
     * Same check as checkEnforcerPermission, with the sender taken from the command.
     */
    public static final void checkSenderPermission(@NotNull AbstractCommand command, @NotNull String permission) {
        CommandSender2 sender = command.getSender();
        MessageBroadcaster handler = BaseTask.defaultHandler;
        if (!sender.hasPermission(permission)) {
            handler.fail(Messages.noPermission);
            throw new KotlinNothingValueException();
        }
    }

    /**
     * Strips at most one leading '#'. "#12" and "12" both give 12, while "##12" or non-digits
     * throw NumberFormatException.
     */
    public static final long parseId(@NotNull BaseTask task, @NotNull String text) {
        return Long.parseLong(StringsKt.removePrefix(text, (CharSequence) "#"));
    }

    /**
     * Only classification 0 goes through PlayerProvider. Every other code returns the input as
     * given.
     */
    public static final String resolvePlayerName(@NotNull BaseTask task, @NotNull String name) {
        String result;
        switch (Validation.classify(name)) {
            case 0:
                result = PlayerProvider.get().provide(name);
                break;
            default:
                result = name;
                break;
        }
        return result;
    }

    /**
     * Bit 2 marks usage as not supplied and builds it from the upper-cased command name plus
     * strings[14], colorized.
     */
    public static void checkArgsPresent(AbstractCommand command, String[] args, CharSequence usage, int mask, Object marker) {
        if ((mask & 2) != 0) {
            StringBuilder builder = new StringBuilder();
            String name = command.getName();
            // Locale.ENGLISH keeps upper-casing the same whatever the default locale, for example
            // a Turkish dotted i.
            usage = (CharSequence) Messages.colorize(builder.append(name.toUpperCase(Locale.ENGLISH)).append(strings[14]).toString());
        }
        checkArgsPresent(command, args, usage);
    }

    /**
     * Mask 4 lets send$default replace the 0L argument with its own default.
     */
    public static final void sendSync(@NotNull BaseTask task, @NotNull SyncMessageType type, @NotNull CharSequence message) {
        DatabaseSession.send$default(task.getDatabase().getConnection(), type, message, 0L, 4, null);
    }

    /**
     * Console senders get only the target cooldown from config, and only when it is positive.
     * Other senders get the first enforcer, in sorted configured order, that they qualify for.
     * That enforcer's duration becomes the cooldown window unless the sender holds a bypass
     * permission. When no enforcer qualifies, no limit applies.
     */
    public static final void applyPunishment(@NotNull AbstractCommand command, @NotNull Punishment punishment, @NotNull TargetInfo recipient) {
        try {
            if (punishment.getExecutorUuid() == null) {
                // Thrown explicitly, so this check runs even with JVM assertions disabled.
                throw new AssertionError();
            }
            DatabaseSession connection = command.getDatabase().getConnection();
            // Windows are measured from the punishment's own start time, not from the clock.
            long now = punishment.getStart();
            if (command.getSender().isConsole()) {
                long cooldown = command.getScheduler().getConfig().getCooldownMillis();
                if (cooldown > 0L) {
                    enforceCooldown(punishment, connection, now, cooldown, recipient, false);
                }
                return;
            }
            // sortedWith returns a new list, leaving the config list untouched. ValueComparator
            // decides which enforcer is tried first.
            List enforcers = CollectionsKt.sortedWith(command.getScheduler().getConfig().getPunishmentOrder(), new ValueComparator(command, punishment, recipient));
            ConfigManager scheduler = command.getScheduler();
            if (scheduler.isDebug()) {
                scheduler.log(enforcers);
            }
            DurationTemplate enforcer = null;
            for (Object element : enforcers) {
                DurationTemplate candidate = (DurationTemplate) element;
                ConfigManager debugScheduler = command.getScheduler();
                if (debugScheduler.isDebug()) {
                    StringBuilder builder = new StringBuilder().append(strings[0]).append(candidate.getPermission()).append(' ');
                    debugScheduler.log(builder.append(command.getSender().hasPermission(candidate.getPermission())).toString());
                }
                // An entry whose permission equals strings[1] is chosen without any permission
                // check. The loop stops at the first match.
                if (Intrinsics.areEqual(candidate.getPermission(), strings[1]) || command.getSender().hasPermission(candidate.getPermission())) {
                    enforcer = candidate;
                    break;
                }
            }
            if (enforcer != null) {
                long duration = enforcer.getHandler().calculateDuration(punishment);
                ConfigManager logScheduler = command.getScheduler();
                if (logScheduler.isEnabled((byte) 5)) {
                    logScheduler.log(command.getSender().getName() + strings[2] + punishment.getType().getName() + strings[3] + DurationFormatter.format$default(Dialect.TIME, duration, false, 2, null) + '.');
                }
                // A zero or negative duration imposes no limit.
                if (duration > 0L) {
                    CommandSender2 sender = command.getSender();
                    // Either the fixed permission or the type-specific one lets the sender skip
                    // the cooldown.
                    String[] permissions = {strings[4], strings[5] + punishment.getType().getName()};
                    boolean granted = false;
                    for (String permission : permissions) {
                        if (sender.hasPermission(permission)) {
                            granted = true;
                            break;
                        }
                    }
                    if (!granted) {
                        // Mask 16 turns the false into true, so the executor check also runs for
                        // player senders.
                        enforceCooldown$default(punishment, connection, now, duration, recipient, false, 16, null);
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    /**
     * A value of classification 1 is matched by exact UUID. Other values are matched by name: an
     * exact case-insensitive name returns at once. With partial matching on, a lowercase prefix
     * match is kept, and the last one in iteration order wins. For example, "ste" with Steve then
     * Stella online returns Stella.
     */
    public static final CommandSender2 findOnlinePlayer(@NotNull BaseTask task, @NotNull String name) {
        if (Validation.classify(name) == 1) {
            for (CommandSender2 player : task.getContainer().getOnlinePlayers()) {
                if (Intrinsics.areEqual(player.getUuid(), name)) {
                    return player;
                }
            }
            return null;
        }
        String search = name;
        boolean partialMatching = task.getScheduler().getConfig().isPartialNameMatching();
        if (partialMatching) {
            search = search.toLowerCase(Locale.ENGLISH);
        }
        CommandSender2 match = null;
        for (CommandSender2 player : task.getContainer().getOnlinePlayers()) {
            String playerName = player.getName();
            if (partialMatching) {
                if (StringsKt.startsWith(playerName.toLowerCase(Locale.ENGLISH), search, false)) {
                    match = player;
                }
            }
            // Runs whether or not partial matching is on, so an exact name always beats a prefix
            // match found earlier.
            if (StringsKt.equals(playerName, search, true)) {
                return player;
            }
        }
        return match;
    }

    /**
     * Fails with the given usage text only when no arguments were given.
     */
    public static final void checkArgsPresent(@NotNull AbstractCommand command, @NotNull String[] args, @NotNull CharSequence usage) {
        MessageBroadcaster handler = BaseTask.defaultHandler;
        if (args.length == 0) {
            handler.fail(usage);
            throw new KotlinNothingValueException();
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown unwrapped, checked or not. The
     * return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
