/*
 * Fills $name placeholders in message templates by prefixing each name with '$' and handing it to
 * Placeholders.formatter. Costly values come from Function0 suppliers that replaceIfMatches
 * invokes only when the placeholder is present. replaceAllWith fills staff, player and date
 * fields, then passes the text to replaceCurrent, which fills punishment counts from a
 * DatabaseSession. Several entry points take that session from the SqlDatabase connection holder,
 * so a caller must set the holder beforehand, as ListCommand does, or counts stay unfilled and a
 * warning is logged.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function0;

import java.util.Date;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PlaceholdersKt {
    /**
     * Filled by the static initializer before any method runs. Indices: 0-3 are target prefix and
     * suffix names, 4-18 are replaceAllWith fields, 19-26 are replaceCurrent, 27-42 are
     * replaceVariables, and 43 is the missing-session warning.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    @NotNull
    public static final String applyRecordPlaceholders(@NotNull final TargetInfo record, @NotNull final CharSequence $this$replaceVariables, @Nullable final DatabaseSession connection) {
        // The record's name fills both staff slots and the player-name slot, its uuid the player
        // uuid, and its seen time the date.
        return replaceAllWith((CharSequence) record.getName(), (CharSequence) record.getName(), record.getUuid(), record.getName(), record.getSeen(), $this$replaceVariables, connection);
    }

    public static final boolean containsPlaceholder(@NotNull final CharSequence $this$containsPlaceholder, @NotNull final CharSequence name) {
        // Case-sensitive search for '$' plus name; for example, name "x" matches "ban by $x".
        return StringsKt.contains($this$containsPlaceholder, (CharSequence) new StringBuilder().append('$').append(name).toString(), false);
    }

    public static final String replacePlaceholder(@NotNull final CharSequence $this$replacementFor, @NotNull final CharSequence name, @Nullable final Object value) {
        // The '$' prefix is added here, so callers pass bare names; a null value goes to the
        // formatter unchanged.
        return Placeholders.formatter.format($this$replacementFor, (CharSequence) new StringBuilder().append('$').append(name).toString(), value);
    }

    public static final boolean hasPlaceholder(@NotNull final CharSequence $this$hasPlaceholder, @NotNull final CharSequence name) {
        // Text containing '$name' always contains name, so the result equals containsPlaceholder.
        // The first test only shortcuts texts lacking the name entirely.
        return StringsKt.contains($this$hasPlaceholder, name, false) && containsPlaceholder($this$hasPlaceholder, name);
    }

    @NotNull
    public static final String replaceCurrent(@NotNull final CharSequence $this$replaceCurrent, @Nullable final DatabaseSession connection) {
        String result = $this$replaceCurrent.toString();
        // With no session, a warning is logged and the text returns unchanged.
        if (connection == null) {
            ConfigManager.warn$default((ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class), strings[19], 0, 2, (Object)null);
        } else {
            try {
                // Each supplier is bound to the session and queried only if its placeholder
                // appears, so absent counts cost no query.
                final String v = replaceIfMatches(result, strings[20], (Function0)new ActiveBanCountSupplier(connection));
                final String v2 = replaceIfMatches(v, strings[21], (Function0)new ActiveMuteCountSupplier(connection));
                final String v3 = replaceIfMatches(v2, strings[22], (Function0)new ActiveWarnCountSupplier(connection));
                final String v4 = replaceIfMatches(v3, strings[23], (Function0)new BanCountSupplier(connection));
                final String v5 = replaceIfMatches(v4, strings[24], (Function0)new MuteCountSupplier(connection));
                final String v6 = replaceIfMatches(v5, strings[25], (Function0)new WarnCountSupplier(connection));
                final String v7 = replaceIfMatches(v6, strings[26], (Function0)new KickCountSupplier(connection));
                final String result2 = v7;
                return result2;
            }
            catch (Exception error) {
                // On any failure the error is logged and the original text is returned, discarding
                // replacements already made in v to v7.
                connection.getOwner().log((Throwable)error);
            }
        }
        return result;
    }

    @NotNull
    public static final CharSequence replaceWithRule(@NotNull final CharSequence $this$replaceWithRule, @NotNull final TargetInfo target) {
        // The held session may be null, in which case replaceCurrent warns and leaves counts
        // unfilled.
        return applyRecordPlaceholders(target, $this$replaceWithRule, (DatabaseSession) ((SqlDatabase) PluginRegistry.INSTANCE.getHost().getProvider(SqlDatabase.class)).getConnectionHolder().get());
    }

    @NotNull
    public static final CharSequence replaceFromUser(@NotNull final CharSequence $this$replaceFromUser, @Nullable final CharSequence staffUuid, @Nullable final CharSequence staffName, @Nullable final String playerUuid, @Nullable final String playerName) {
        // Uses the current time for the date field. Note that staffName goes to the first slot and
        // staffUuid to the second.
        return replaceAllWith(staffName, staffUuid, playerUuid, playerName, (Date) new Date(), $this$replaceFromUser, (DatabaseSession) ((SqlDatabase) PluginRegistry.INSTANCE.getHost().getProvider(SqlDatabase.class)).getConnectionHolder().get());
    }

    @NotNull
    public static final String replaceVariables(@NotNull final CharSequence $this$replaceVariables) {
        // Every token below is renamed to another $ token rather than given a value. Nine names
        // (28-36) all become '$' plus strings[27], and the last three each map to their own
        // target.
        CharSequence variable = (CharSequence) new StringBuilder().append('$').append((CharSequence) strings[27]).toString();
        String replaced = replacePlaceholder($this$replaceVariables, strings[28], variable);
        replaced = replacePlaceholder(replaced, strings[29], variable);
        replaced = replacePlaceholder(replaced, strings[30], variable);
        replaced = replacePlaceholder(replaced, strings[31], variable);
        replaced = replacePlaceholder(replaced, strings[32], variable);
        replaced = replacePlaceholder(replaced, strings[33], variable);
        replaced = replacePlaceholder(replaced, strings[34], variable);
        replaced = replacePlaceholder(replaced, strings[35], variable);
        replaced = replacePlaceholder(replaced, strings[36], variable);
        replaced = replacePlaceholder(replaced, strings[37], (CharSequence) new StringBuilder().append('$').append((CharSequence) strings[38]).toString());
        replaced = replacePlaceholder(replaced, strings[39], (CharSequence) new StringBuilder().append('$').append((CharSequence) strings[40]).toString());
        return replacePlaceholder(replaced, strings[41], (CharSequence) new StringBuilder().append('$').append((CharSequence) strings[42]).toString());
    }

    @NotNull
    public static final String replaceIfMatches(@NotNull final CharSequence $this$replaceIfApplicable, @NotNull final CharSequence placeholder, @NotNull final Function0 supplier) {
        // The supplier is invoked only on a match; otherwise the text is returned as a String
        // unchanged.
        return hasPlaceholder($this$replaceIfApplicable, placeholder) ? replacePlaceholder($this$replaceIfApplicable, placeholder, supplier.invoke()) : $this$replaceIfApplicable.toString();
    }

    @NotNull
    public static final CharSequence replaceAllPlaceholders(@NotNull final CharSequence $this$replaceAllPlaceholders) {
        // This overload takes the session from the holder instead of a parameter.
        return (CharSequence)replaceCurrent($this$replaceAllPlaceholders, (DatabaseSession) ((SqlDatabase) PluginRegistry.INSTANCE.getHost().getProvider(SqlDatabase.class)).getConnectionHolder().get());
    }

    @NotNull
    public static final String replaceAllPlaceholders(@NotNull final CharSequence $this$replaceAllPlaceholders, @Nullable final DatabaseSession connection) {
        return replaceCurrent($this$replaceAllPlaceholders, connection);
    }

    @NotNull
    public static final CharSequence dollarPrefixed(@NotNull final CharSequence $this$dollarPrefixed) {
        // For example, "name" becomes "$name".
        return (CharSequence) new StringBuilder().append('$').append($this$dollarPrefixed).toString();
    }

    @NotNull
    public static final String replaceAllWith(@Nullable final CharSequence staffName, @Nullable final CharSequence staffUuid, @Nullable final String playerUuid, @Nullable final String playerName, @Nullable final Date date, @NotNull final CharSequence $this$replaceAllWith, @Nullable final DatabaseSession connection) {
        // config supplies the name lookup, the alternate-name setting and the warning channel.
        final ConfigManager config = (ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class);
        String message = $this$replaceAllWith.toString();
        // Blank text returns at once, skipping count lookups and postProcess.
        if (StringsKt.isBlank((CharSequence)message)) {
            return message;
        }
        else {
            message = replaceIfMatches(message, strings[4], (Function0)(new StringLookupTask(config, playerName)));
            message = replacePlaceholder(message, strings[5], staffName);
            message = replacePlaceholder(message, strings[6], staffName);
            message = replacePlaceholder(message, strings[7], playerUuid);
            // All remaining staff and player fields are filled only when the strings[8]
            // placeholder is present. Otherwise the text goes straight to replaceCurrent.
            if (containsPlaceholder((CharSequence) message, strings[8])) {
                // useAlternateName selects the uuid argument instead of the name for both staff
                // slots below.
                CharSequence staff = config.getSettings().useAlternateName() ? staffUuid : staffName;
                // Prefix and suffix come from UUID-based suppliers only on platform 0 with a valid
                // UUID string. Every other case uses the constant providers.
                if (PluginRegistry.INSTANCE.getHost().getPlatform() == 0 && playerUuid != null && Validation.isUuid(playerUuid)) {
                    try {
                        UUID uuid = UUID.fromString(playerUuid);
                        message = replaceIfMatches(message, strings[9], (Function0) new UuidPrefixSupplier(uuid));
                        message = replaceIfMatches(message, strings[10], (Function0) new UuidSuffixSupplier(uuid));
                    } catch (IllegalArgumentException e) {
                        // If UUID.fromString still rejects the string, a warning is logged and the
                        // prefix and suffix placeholders are left in place.
                        ConfigManager.warn$default(config, e, 0, 2, (Object)null);
                    }
                } else {
                    message = replaceIfMatches(message, strings[11], (Function0) ConstantTextProvider.INSTANCE);
                    message = replaceIfMatches(message, strings[12], (Function0) FixedTextProvider.INSTANCE);
                }

                message = replacePlaceholder(message, strings[13], staff);
                message = replacePlaceholder(message, strings[14], staffName);
                message = replacePlaceholder(message, strings[15], playerUuid);
                message = replacePlaceholder(message, strings[16], playerName);
                // The date is formatted lazily and only when its placeholder is present. A null
                // date is passed as-is to DateFormatter.
                message = replaceIfMatches(message, strings[17], (Function0)(new DateFormatter(date)));
                message = replacePlaceholder(message, strings[18], staff);
            }

            // Count substitution runs before postProcess, so postProcess sees the fully
            // substituted text.
            return Messages.postProcess(replaceCurrent((CharSequence)message, connection));
        }
    }

    @NotNull
    public static final CharSequence replaceWithTarget(@NotNull final CharSequence $this$replaceWithTarget, @Nullable final Punishment punishment) {
        // A null punishment or blank template is returned untouched without querying the manager.
        if (punishment != null && !StringsKt.isBlank($this$replaceWithTarget)) {
            final PunishmentManager manager = (PunishmentManager) PluginRegistry.INSTANCE.getHost().getProvider(PunishmentManager.class);
            final DatabaseSession connection = (DatabaseSession) ((SqlDatabase) PluginRegistry.INSTANCE.getHost().getProvider(SqlDatabase.class)).getConnectionHolder().get();
            if (connection != null) {
                // With a session, PunishmentManager does all formatting for the punishment.
                // Without one, a warning is logged and the raw template is returned.
                return (CharSequence)manager.formatPunishmentText(punishment, $this$replaceWithTarget, connection);
            }
            ConfigManager.warn$default((ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class), strings[43], 0, 2, (Object)null);
            return $this$replaceWithTarget;
        }
        return $this$replaceWithTarget;
    }

    @NotNull
    public static final CharSequence replaceTarget(@NotNull final CharSequence $this$replaceTarget, @Nullable final CommandSender2 target) {
        // The holder is read even when target is null; a null session is passed on to
        // replaceAllWith.
        final DatabaseSession connection = (DatabaseSession) ((SqlDatabase) PluginRegistry.INSTANCE.getHost().getProvider(SqlDatabase.class)).getConnectionHolder().get();
        if (target != null) {
            return (CharSequence)replaceTarget(target, $this$replaceTarget, connection);
        }
        return $this$replaceTarget;
    }

    @NotNull
    public static final String replaceTarget(@NotNull final CommandSender2 $this$replaceTarget, @NotNull final CharSequence $this$formatPlayerSearchResult, @Nullable final DatabaseSession connection) {
        String it = $this$formatPlayerSearchResult.toString();
        String formatted = null;
        // Platform 0 takes prefix and suffix from the sender; other platforms use the same
        // constant providers as replaceAllWith.
        if (PluginRegistry.INSTANCE.getHost().getPlatform() == 0) {
            it = replaceIfMatches(it, strings[0], (Function0)(new SenderPrefixSupplier($this$replaceTarget)));
            formatted = replaceIfMatches(it, strings[1], (Function0) new SenderSuffixSupplier($this$replaceTarget));
        } else {
            it = replaceIfMatches(it, strings[2], (Function0) ConstantTextProvider.INSTANCE);
            formatted = replaceIfMatches(it, strings[3], (Function0) FixedTextProvider.INSTANCE);
        }

        // The sender's name fills both the staff-name and player-name slots, its server name the
        // staff-uuid slot, and its uuid the player-uuid slot.
        final String playerName = $this$replaceTarget.getName();
        final String serverName = $this$replaceTarget.getServerName();
        final String extra = $this$replaceTarget.getUuid();
        final String reason = $this$replaceTarget.getName();
        return replaceAllWith((CharSequence) playerName, (CharSequence) serverName, extra, reason, (Date)(new Date()), (CharSequence)formatted, connection);
    }

    private static final void initStrings() {
        // Array order defines the indices used throughout this class, so reordering entries
        // changes which placeholder each call handles.
        strings = new String[] {
                StringDecoder.decode("", 98474774),
                StringDecoder.decode("", -1063749708),
                StringDecoder.decode("", -796725618),
                StringDecoder.decode("", 710749891),
                StringDecoder.decode("", 347173801),
                StringDecoder.decode("", -462847382),
                StringDecoder.decode("", 1179282968),
                StringDecoder.decode("", 111850499),
                StringDecoder.decode("", 2084255625),
                StringDecoder.decode("", -1622228037),
                StringDecoder.decode("", 927600502),
                StringDecoder.decode("", 1138371271),
                StringDecoder.decode("", 398798101),
                StringDecoder.decode("", -2079304313),
                StringDecoder.decode("", -1899111307),
                StringDecoder.decode("", -1659547989),
                StringDecoder.decode("", 1620974997),
                StringDecoder.decode("", -1594983737),
                StringDecoder.decode("", -2112106838),
                StringDecoder.decode("", 634868943),
                StringDecoder.decode("", -1608423160),
                StringDecoder.decode("", 1232799813),
                StringDecoder.decode("", 1999838679),
                StringDecoder.decode("", -1647794007),
                StringDecoder.decode("", -1435680321),
                StringDecoder.decode("", -1681819666),
                StringDecoder.decode("", -1700930266),
                StringDecoder.decode("", 656157925),
                StringDecoder.decode("", 589568871),
                StringDecoder.decode("", -724331687),
                StringDecoder.decode("", 897499369),
                StringDecoder.decode("", -894555318),
                StringDecoder.decode("", -973321807),
                StringDecoder.decode("", 493105430),
                StringDecoder.decode("", -1418185992),
                StringDecoder.decode("", 859972873),
                StringDecoder.decode("", -854645359),
                StringDecoder.decode("", -2130562238),
                StringDecoder.decode("", 1701836851),
                StringDecoder.decode("", -1470129782),
                StringDecoder.decode("", 1846864133),
                StringDecoder.decode("", 465129293),
                StringDecoder.decode("", 1308986020),
                StringDecoder.decode("", -1750266817),
        };
    }

}
