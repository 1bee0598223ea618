/*
 * Turns stored punishments into formatted, coloured text and delivers it as broadcasts, reminders,
 * kicks and login notices, and decides whether a sender may act on a punishment type or is exempt
 * from one. Most paths build a message from a MessageProvider template or a fallback from
 * Messages. They then go through formatTemplate, which fills in the punishment's placeholders, and
 * formatEntry, which adds sender-specific targets. The result is sent by broadcastMessage or sent
 * straight to the sender. The constructor only stores the host; initialize must run first, because
 * it sets the config manager, the database handler, the colours and the platform permission
 * services that almost every method reads. Login handling reads warnings through a DatabaseSession
 * from the handler and closes it when finished.
 */
package welsara;
import com.zaxxer.hikari.pool.ProxyResultSet;
import kotlin.Pair;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import lombok.NonNull;

import org.jetbrains.annotations.Nullable;

class PunishmentManager extends AbstractDatabase {
    /**
     * Maximum batch size; handleLogin uses the same 512 as a literal when it fetches warnings.
     */
    protected static final int BATCH_LIMIT = 512;
    protected SqlDatabase handler;
    protected ConfigManager logger;
    /**
     * Set by loadUuids only on platform 0 and cleared by reset; isExempt treats a null value as
     * "not allowed" on that platform.
     */
    protected @Nullable Object sessionCache;
    protected @Nullable Object secondaryCache;
    /**
     * Colour fields filled by setColors from the configured scheme; they stay null until
     * initialize or configure runs.
     */
    protected CharSequence primaryColor;
    protected CharSequence secondaryColor;
    protected CharSequence accentColor;
    protected CharSequence highlightColor;
    protected CharSequence textColor;
    /**
     * The single announcement task owned here; scheduleAnnouncement cancels the previous one
     * before replacing it, and reset cancels it but keeps the reference.
     */
    protected @Nullable ServerRedirect task;
    protected int retryCount;
    /**
     * Starts as the shared immutable empty set, so adding to it throws; it must be replaced with a
     * mutable set first.
     */
    protected Set toggledSenders = Collections.emptySet();
    /**
     * Concurrent set of keys that wasAlreadySent builds from a kind and a string; membership means
     * the entry was seen before.
     */
    protected final Set sentMessages = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Names waiting for confirmation, stored lower-cased with the English locale;
     * confirmPunishment removes an entry, so each name confirms at most once.
     */
    protected final Set pendingNames = Collections.newSetFromMap(new ConcurrentHashMap<>());
    protected @NonNull PunishmentHandler store;
    /**
     * Message and key table shared by the whole class; entries are only ever referred to by index,
     * so reordering it changes every lookup.
     */
    private static String[] STRINGS = new String[]{StringCipher.decode("", -1853420259), StringCipher.decode("", -2018093915), StringCipher.decode("", -600735912), StringCipher.decode("", -1686724861), StringCipher.decode("", 378360367), StringCipher.decode("", -1076444271), StringCipher.decode("", 1703798529), StringCipher.decode("", -632819661), StringCipher.decode("", -532921200), StringCipher.decode("", 76981812), StringCipher.decode("", 2063784629), StringCipher.decode("", -823932406), StringCipher.decode("", 64193981), StringCipher.decode("", 275650668), StringCipher.decode("", -1542101266), StringCipher.decode("", 2079803923), StringCipher.decode("", -677000638), StringCipher.decode("", 497626632), StringCipher.decode("", -1701639463), StringCipher.decode("", -1134549506), StringCipher.decode("", 1902134114), StringCipher.decode("", 617175033), StringCipher.decode("", -550078258), StringCipher.decode("", 1687127781), StringCipher.decode("", -703380572), StringCipher.decode("", -68930789), StringCipher.decode("", 431444065), StringCipher.decode("", -1078682336), StringCipher.decode("", -1337642924), StringCipher.decode("", -1972126027), StringCipher.decode("", 527002103), StringCipher.decode("", -1226317302), StringCipher.decode("", -1554473363), StringCipher.decode("", 920567122), StringCipher.decode("", -1147546638), StringCipher.decode("", 1728329007), StringCipher.decode("", -1657559877), StringCipher.decode("", 1107541975), StringCipher.decode("", 381041869), StringCipher.decode("", -2038580122), StringCipher.decode("", 1785229217), StringCipher.decode("", 1310176213), StringCipher.decode("", -637894730), StringCipher.decode("", -1206074177), StringCipher.decode("", -1884298379), StringCipher.decode("", 1958556089), StringCipher.decode("", -65533544), StringCipher.decode("", -42212437), StringCipher.decode("", -1462608350), StringCipher.decode("", 879196294), StringCipher.decode("", 1901636123), StringCipher.decode("", 1474586531), StringCipher.decode("", -817517330), StringCipher.decode("", 1649329054), StringCipher.decode("", 1735228442), StringCipher.decode("", 1048567102), StringCipher.decode("", 1404094085), StringCipher.decode("", 428895680), StringCipher.decode("", 45374576), StringCipher.decode("", 1259422007), StringCipher.decode("", 706529798), StringCipher.decode("", -366515347), StringCipher.decode("", 1348559935), StringCipher.decode("", -605482093), StringCipher.decode("", 1583731973), StringCipher.decode("", 1553473848), StringCipher.decode("", 608596820), StringCipher.decode("", -1821126400), StringCipher.decode("", -1057129357), StringCipher.decode("", 125272800), StringCipher.decode("", 1887854531), StringCipher.decode("", -969545358), StringCipher.decode("", -488119448), StringCipher.decode("", 261256087), StringCipher.decode("", 1383854178), StringCipher.decode("", -561890713), StringCipher.decode("", 344699697), StringCipher.decode("", 1388685705), StringCipher.decode("", -1163395204), StringCipher.decode("", 1608954631), StringCipher.decode("", 288965760), StringCipher.decode("", 921601813), StringCipher.decode("", -744394560), StringCipher.decode("", -2019089624), StringCipher.decode("", -45518673), StringCipher.decode("", 1253873866), StringCipher.decode("", 389957184), StringCipher.decode("", -416483960), StringCipher.decode("", 1402891540), StringCipher.decode("", -1413171354), StringCipher.decode("", -524160016), StringCipher.decode("", 1780427032), StringCipher.decode("", 449666060), StringCipher.decode("", -1174737108), StringCipher.decode("", 1951944463), StringCipher.decode("", -1304148069), StringCipher.decode("", -732407657), StringCipher.decode("", -2084154198), StringCipher.decode("", -1337840674), StringCipher.decode("", -1602491003), StringCipher.decode("", -70007667), StringCipher.decode("", -1395547148), StringCipher.decode("", 2007726754), StringCipher.decode("", 970600698), StringCipher.decode("", 2037371347), StringCipher.decode("", 119740889), StringCipher.decode("", 1762978534), StringCipher.decode("", -129340012), StringCipher.decode("", 995096377), StringCipher.decode("", 1259137025), StringCipher.decode("", 203864932), StringCipher.decode("", -893953096), StringCipher.decode("", 58447015), StringCipher.decode("", 994005783), StringCipher.decode("", 1885684103), StringCipher.decode("", 958406341), StringCipher.decode("", -865090782), StringCipher.decode("", -180969409), StringCipher.decode("", 1245223888), StringCipher.decode("", -1479331462), StringCipher.decode("", -1847693342), StringCipher.decode("", 826478512), StringCipher.decode("", -1167904265), StringCipher.decode("", 977008748), StringCipher.decode("", -793335627), StringCipher.decode("", 471692702), StringCipher.decode("", 1722419057), StringCipher.decode("", -1068797708), StringCipher.decode("", 863234355), StringCipher.decode("", -32310738), StringCipher.decode("", 1568071482), StringCipher.decode("", 848857921), StringCipher.decode("", 1845492319), StringCipher.decode("", -2138617828), StringCipher.decode("", 1938700288), StringCipher.decode("", 115363138), StringCipher.decode("", -1604465415)};

    /**
     * Rejects null arguments, then passes the sender's name and UUID on to the string overload,
     * where the UUID acts as the target identifier.
     */
    public boolean isExempt(@NonNull CommandSender2 sender, @NonNull PunishmentType2 type) {
        if (sender == null) {
            throw new NullPointerException(STRINGS[49]);
        } else if (type == null) {
            throw new NullPointerException(STRINGS[50]);
        } else {
            return this.isExempt(sender.getName(), sender.getUuid(), type);
        }
    }

    /**
     * Returns null without touching the database unless safe mode is on. Otherwise it looks the
     * name up, skips the caller's own account, and returns the first matching punishment of the
     * given type and scope. Any exception goes to the database handler and the result is null.
     */
    public @Nullable Punishment findByPlayerName(DatabaseSession database, String name, @Nullable String ownUuid, @Nullable String scope, PunishmentType2 type) {
        if (!this.logger.getConfig().isSafeMode()) {
            return null;
        } else {
            try {
                TargetInfo target = database.lookup(name);
                if (target == null) {
                    return null;
                } else {
                    String registeredUuid = target.getUuid();
                    this.logger.log((byte) 10, STRINGS[40] + registeredUuid);
                    // A name registered to the same UUID as the caller is that caller's own
                    // account, so it counts as no match.
                    if (registeredUuid != null && registeredUuid.equals(ownUuid)) {
                        return null;
                    } else {
                        Punishment found = database.findPunishment(registeredUuid, null, type, scope, false);
                        this.logger.log((byte) 10, type.getLabel() + STRINGS[41] + found);
                        if (found == null) {
                            return null;
                        } else {
                            this.plugin.getLogger().info(STRINGS[42] + name + STRINGS[43] + type.getPermissionName() + STRINGS[44]);
                            return found;
                        }
                    }
                }
            } catch (Exception e) {
                this.handler.handleError(e);
                return null;
            }
        }
    }

    /**
     * With tables enabled, it finds an online player by the given identifier; findPlayer matches
     * on UUID. If that player is online, the live name wins over the stored one; otherwise the
     * stored name comes back, which may be null.
     */
    private final @Nullable String resolveUsername(@Nullable String name, @Nullable String playerName) {
        if (this.logger.getConfig().isEnabledTables() && playerName != null) {
            CommandSender2 sender = this.findPlayer(playerName);
            if (sender != null) {
                return sender.getName();
            }
        }
        return name;
    }

    public void sendMessage(CommandSender2 sender, String message) {
        // On platform 0 with dry-run enabled, text goes through the Bukkit helper's plugin-message
        // path instead of the sender's own sendMessage.
        if (this.plugin.getPlatform() == 0 && this.logger.getConfig().isDryRun()) {
            BukkitHelper.INSTANCE.sendPluginMessage(sender, message);
        } else {
            sender.sendMessage(message);
        }
    }

    /**
     * Fills the target, prefix, suffix and name placeholders using the sender's display name and
     * UUID.
     */
    public String formatMessage(CharSequence message, CommandSender2 sender) {
        return this.formatTargetName(message.toString(), SenderNames.nameOf(sender), sender.getUuid());
    }

    /**
     * Same result as readDate; kept as a second entry point.
     */
    public @NonNull Date readTimestamp(@NonNull ResultSet resultSet, @NonNull String column) throws SQLException {
        return this.readDate(resultSet, column);
    }

    /**
     * Never returns null. Text-date result sets are parsed with the shared SimpleDateFormat, other
     * result sets go through getTimestamp, and a null, empty or unparsable value becomes the
     * current time.
     */
    public @NonNull Date readDate(@NonNull ResultSet resultSet, @NonNull String column) throws SQLException {
        if (resultSet == null) {
            throw new NullPointerException(STRINGS[37]);
        } else if (column == null) {
            throw new NullPointerException(STRINGS[38]);
        } else {
            Date date;
            if (this.hasTextDates(resultSet)) {
                try {
                    String string = resultSet.getString(column);
                    if (string != null && !string.isEmpty()) {
                        // The format is taken per call from the shared holder, since a
                        // SimpleDateFormat is not safe to share between threads.
                        date = ((SimpleDateFormat) SharedState.defaultValue.getDateFormat().get()).parse(string);
                    } else {
                        date = new Date();
                    }
                } catch (Exception e) {
                    // A parse failure is logged and replaced by the current time rather than
                    // failing the whole row read.
                    this.logger.logError(e, 0);
                    date = new Date();
                }
            } else {
                date = resultSet.getTimestamp(column);
            }

            if (date == null) {
                date = new Date();
            }

            return date;
        }
    }

    /**
     * Returns false quickly when nothing is pending. Removing the lower-cased name both checks and
     * consumes the pending entry. The punishment is then updated as the console user, so a repeat
     * call for the same name returns false.
     */
    public boolean confirmPunishment(DatabaseSession database, Punishment punishment, String name) {
        if (this.pendingNames.isEmpty()) {
            return false;
        } else if (!this.pendingNames.remove(name.toLowerCase(Locale.ENGLISH))) {
            return false;
        } else {
            CommandSender2 sender = this.plugin.getConsoleUser();
            database.updatePunishment(sender.getUuid(), sender.getName(), STRINGS[19], punishment, true);
            this.plugin.getLogger().info(STRINGS[20] + name + STRINGS[21]);
            return true;
        }
    }

    /**
     * The message is turned into a String inside the task, so a mutable CharSequence changed
     * before the task runs is sent with its later content.
     */
    public void sendMessageAsync(CommandSender2 sender, CharSequence message) {
        this.plugin.runTaskAsync(() -> this.sendMessage(sender, message.toString()));
    }

    /**
     * Resolves who removed a punishment: null if nobody did, the configured source name for the
     * special marker UUID, the stored remover name when tables are enabled, and otherwise a
     * database lookup by UUID, which may also give null.
     */
    public @Nullable String getTargetName(@NonNull DatabaseSession database, @NonNull Punishment punishment) throws SQLException {
        if (database == null) {
            throw new NullPointerException(STRINGS[45]);
        } else if (punishment == null) {
            throw new NullPointerException(STRINGS[46]);
        } else {
            String displayName = punishment.getRemovedByUuid();
            if (displayName == null) {
                return null;
            } else if (displayName.equals(STRINGS[47])) {
                return this.logger.getConfig().getSourceName();
            } else {
                String note = punishment.getRemovedByName();
                if (this.logger.getConfig().isEnabledTables() && note != null) {
                    return note;
                } else {
                    TargetInfo target = database.lookup(displayName);
                    return target == null ? null : target.getPlayerName();
                }
            }
        }
    }

    /**
     * Picks the no-reason template when the reason is empty, inserts the reason into it, then
     * formats it as an entry using the database's current time.
     */
    public String buildMessage(Punishment punishment, CommandSender2 sender, DatabaseSession database) {
        String msgTemplate = punishment.getReason().toString();
        CharSequence messagePattern = (msgTemplate.isEmpty() ? Messages.NO_MESSAGE_TEMPLATE : Messages.MESSAGE_TEMPLATE);
        String message = Placeholders.format(messagePattern.toString(), STRINGS[39], msgTemplate);
        return this.formatEntry(punishment, sender, message, database.getTime(), database);
    }

    /**
     * Checks run in this order: null arguments, then a guard that needs sync not running and the
     * prefixed option on, then the configured exemption list, then a platform-specific permission
     * check. Any failed guard, bad UUID or unknown platform returns false.
     */
    public boolean isExempt(@NonNull String name, @NonNull String targetName, @NonNull PunishmentType2 type) {
        if (name == null) {
            throw new NullPointerException(STRINGS[51]);
        } else if (targetName == null) {
            throw new NullPointerException(STRINGS[52]);
        } else if (type == null) {
            throw new NullPointerException(STRINGS[53]);
        } else {
            String typeName = type.getPermissionName();
            // The target is normalized once, and both the exemption list and the permission checks
            // use that normalized form.
            String normalizedTarget = Validation.normalize(targetName);
            if (!this.logger.getSyncState().isRunning() && this.logger.getConfig().isPrefixed()) {
                if (this.matchesExemption(name, normalizedTarget, type)) {
                    return true;
                } else {
                    if (this.logger.isLevelEnabled((byte) 1)) {
                        this.logger.debug(name + STRINGS[55]);
                    }

                    boolean allowed = false;
                    switch (this.plugin.getPlatform()) {
                        case 0:
                            UUID uuid = null;

                            try {
                                // Platform 0 needs the target as a real UUID; anything else is
                                // logged and treated as not exempt.
                                uuid = UUID.fromString(normalizedTarget);
                            } catch (IllegalArgumentException e) {
                                this.logger.logError(e, 0);
                                return false;
                            }

                            // Asks the permission service for an offline-capable check, which
                            // needs the service object loadUuids found; without it the result is
                            // false.
                            allowed = this.sessionCache != null && PermissionBridge.INSTANCE.checkPlayerPermission(this.plugin, normalizedTarget, uuid, typeName, this.sessionCache, this.logger);
                            break;
                        case 1:
                        case 2:
                            // An online player is checked directly; findPlayer matches the
                            // normalized target against player UUIDs.
                            CommandSender2 sender = this.findPlayer(normalizedTarget);
                            if (sender != null) {
                                allowed = sender.hasPermission(STRINGS[56]) || sender.hasPermission(STRINGS[57] + typeName);
                            } else if (this.plugin.getPlatform() == 1) {
                                // Offline on platform 1: membership in any configured group makes
                                // the player exempt. The loop keeps scanning after a match, but
                                // the result is the same.
                                String[] groups = this.logger.getConfig().getBlockedCommands();
                                int count = groups.length;

                                for (int i = 0; i < count; ++i) {
                                    String group = groups[i];
                                    if (ProxyHelper.instance.isInAnyGroup(name, normalizedTarget, group)) {
                                        allowed = true;
                                    }
                                }

                                // Group membership is combined with two proxy-side permission
                                // checks, one general and one specific to the type.
                                allowed = allowed || ProxyHelper.instance.hasPermission(name, normalizedTarget, STRINGS[58]) || ProxyHelper.instance.hasPermission(name, normalizedTarget, STRINGS[59] + typeName);
                            }
                            break;
                        default:
                            // Unknown platform values are reported, and allowed stays false.
                            this.logger.reportState((byte) 2, true);
                    }

                    if (this.logger.isLevelEnabled((byte) 1)) {
                        this.logger.debug(name + STRINGS[60] + allowed);
                    }

                    return allowed;
                }
            } else {
                this.logger.log((byte) 1, STRINGS[54]);
                return false;
            }
        }
    }

    /**
     * Only stores the host; fields such as the config manager stay null until initialize runs.
     */
    public PunishmentManager(PluginHost host) {
        super(host);
    }

    /**
     * The console always passes. With permission checks disabled in settings, every other sender
     * is refused and the refusal is logged. Otherwise a general permission or one ending in the
     * lower-cased type name is enough.
     */
    public boolean hasPermission(CommandSender2 sender, PunishmentType2 type) {
        if (sender.isConsole()) {
            return true;
        } else if (!this.logger.settings.isPermissionCheckEnabled()) {
            this.logger.log((byte) 1, STRINGS[9]);
            return false;
        } else {
            boolean allowed = sender.hasPermission(STRINGS[10]) || sender.hasPermission(STRINGS[11] + type.name().toLowerCase(Locale.ENGLISH));
            if (allowed && this.logger.isLevelEnabled((byte) 1)) {
                this.logger.debug(sender.getName() + STRINGS[12]);
            }

            return allowed;
        }
    }

    /**
     * Maps null to the not-available label, and three specific string values to the true, false
     * and special labels. Anything else comes back as its String form, so booleans passed here hit
     * the first two cases through String.valueOf.
     */
    public @Nullable CharSequence mapSpecialValue(@Nullable Object value) {
        if (value == null) {
            return Messages.NOT_AVAILABLE;
        } else {
            String text = String.valueOf(value);
            if (text.equals(STRINGS[119])) {
                return Messages.TRUE_LABEL;
            } else if (text.equals(STRINGS[120])) {
                return Messages.FALSE_LABEL;
            } else {
                return text.equals(STRINGS[121]) ? Messages.SPECIAL_LABEL : text;
            }
        }
    }

    /**
     * Alias of mapSpecialValue.
     */
    public CharSequence format(@Nullable Object value) {
        return this.mapSpecialValue(value);
    }

    /**
     * Casts the sender's handle to the player type of the current platform. Platform 0 runs
     * kickPlayer through callSync so the kick happens on the server's synchronous path. Platform 1
     * converts legacy colour text for BungeeCord, and platform 2 parses the text for Velocity.
     */
    public void kick(@NonNull CommandSender2 sender, @NonNull CharSequence message) {
        switch (this.plugin.getPlatform()) {
            case 0:
                BukkitHelper.INSTANCE.callSync(java.util.concurrent.Executors.callable(() -> ((org.bukkit.entity.Player) sender.getHandle()).kickPlayer(message.toString())));
                break;
            case 1:
                ((net.md_5.bungee.api.connection.ProxiedPlayer) sender.getHandle()).disconnect(net.md_5.bungee.api.chat.TextComponent.fromLegacyText(message.toString()));
                break;
            case 2:
                ((com.velocitypowered.api.proxy.Player) sender.getHandle()).disconnect(VelocityHelper.INSTANCE.parse(message));
                break;
            default:
                this.logger.reportState((byte) 2, true);
        }
    }

    /**
     * Delegates template lookup to the registered MessageProvider; index and kind are passed
     * through unchanged.
     */
    public @Nullable CharSequence getMessage(@NonNull Punishment punishment, @Nullable DatabaseSession database, int index, int kind) {
        return ((MessageProvider) this.plugin.getProvider(MessageProvider.class)).getMessage(punishment, database, index, kind);
    }

    /**
     * Kotlin default-argument bridge: mask bit 4 resets index and bit 8 resets kind to -1. A mask
     * of 12 resets both, so the call becomes getMessage(punishment, database, -1, -1).
     */
    public static CharSequence getMessage$default(PunishmentManager manager, Punishment punishment, DatabaseSession database, int index, int kind, int mask, Object marker) {
        if ((mask & 4) != 0) {
            index = -1;
        }
        if ((mask & 8) != 0) {
            kind = -1;
        }
        return manager.getMessage(punishment, database, index, kind);
    }

    /**
     * Gives 0 before initialize (no logger), when case-sensitive is set, or when mirrored is off.
     * Otherwise it gives the JVM zone offset plus the current DST offset in milliseconds; for
     * example, at UTC+1 with DST active that is 3600000 + 3600000 = 7200000.
     */
    public long getTimezoneOffset() {
        if (this.logger == null) {
            return 0L;
        } else if (this.logger.getConfig().isCaseSensitive()) {
            return 0L;
        } else if (!this.logger.getConfig().isMirrored()) {
            return 0L;
        } else {
            Calendar calendar = Calendar.getInstance();
            return calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        }
    }

    /**
     * Drops the permission service reference and cancels the announcement task; loadUuids must run
     * again before platform-0 exemption checks can pass.
     */
    @Override
    public void reset() {
        this.sessionCache = null;
        if (this.task != null) {
            this.task.cancel();
        }

    }

    /**
     * Fills punishment placeholders first, then sender target placeholders, so the target
     * replacement sees already-expanded text.
     */
    public @NonNull String formatEntry(@NonNull Punishment punishment, @NonNull CommandSender2 sender, @NonNull CharSequence message, long time, @Nullable DatabaseSession database) {
        if (punishment == null) {
            throw new NullPointerException(STRINGS[84]);
        } else if (sender == null) {
            throw new NullPointerException(STRINGS[85]);
        } else if (message == null) {
            throw new NullPointerException(STRINGS[86]);
        } else {
            return PlaceholdersKt.replaceTarget(sender, this.formatTemplate(punishment, message, time, database), database);
        }
    }

    /**
     * Builds and runs a staff notice task on the calling thread.
     */
    public void sendBroadcast(@NonNull String name, @NonNull CharSequence message, boolean silent) {
        if (name == null) {
            throw new NullPointerException(STRINGS[68]);
        } else if (message == null) {
            throw new NullPointerException(STRINGS[69]);
        } else {
            (new StaffNoticeTask(this.plugin, name, message, silent)).run();
        }
    }

    /**
     * The cached pair holds a pattern and its formatter. If the pattern no longer matches the
     * configured date format, the cached pair is dropped and fetched again. A time of -1 means
     * permanent; other times are shifted by getTimezoneOffset before formatting.
     */
    public CharSequence formatDate(long time) {
        Pair pair = (Pair) this.logger.getDateFormats().get();
        if (!((String) pair.getFirst()).equals(Messages.DATE_FORMAT.toString())) {
            this.logger.getDateFormats().remove();
            pair = (Pair) this.logger.getDateFormats().get();
        }

        return time == -1L ? Messages.PERMANENT : ((SimpleDateFormat) pair.getSecond()).format(new java.sql.Date(time + this.getTimezoneOffset()));
    }

    /**
     * Only applies the colour scheme for the given storage type.
     */
    public void configure(String storageType) {
        this.setColors(storageType);
    }

    /**
     * Two separate comparisons: the first picks the three main colours, the second picks highlight
     * and text colours, so a scheme matching only one key gets a mix of both sets.
     */
    public void setColors(String scheme) {
        if (scheme.equals(STRINGS[22])) {
            this.primaryColor = STRINGS[23];
            this.secondaryColor = STRINGS[24];
            this.accentColor = STRINGS[25];
        } else {
            this.primaryColor = STRINGS[26];
            this.secondaryColor = STRINGS[27];
            this.accentColor = STRINGS[28];
        }

        if (scheme.equals(STRINGS[29])) {
            this.highlightColor = STRINGS[30];
            this.textColor = STRINGS[31];
        } else {
            this.highlightColor = STRINGS[32];
            this.textColor = STRINGS[33];
        }

    }

    /**
     * With an unhealthy config, silent messages are only debug-logged. Otherwise a host
     * placeholder is filled when present, the text may be copied to the console, and a broadcast
     * event is always sent. Delivery then depends on the permission: one special value stops after
     * the event, null reaches every online player, and any other value reaches permitted players
     * plus the sender.
     */
    public void broadcastMessage(@Nullable CommandSender2 sender, @NonNull CharSequence message, @Nullable String permission, boolean silent) {
        if (message == null) {
            throw new NullPointerException(STRINGS[0]);
        } else {
            Config config = this.logger.getConfig();
            if (!config.isHealthy() && silent) {
                if (this.logger.isLevelEnabled((byte) 10)) {
                    this.logger.debug(STRINGS[1] + message + STRINGS[2]);
                }

            } else {
                String text = message.toString();
                // The host record is fetched only when its placeholder appears in the text.
                if (text.contains(STRINGS[3])) {
                    HostRecord host = this.handler.getTaskHandle();
                    text = Placeholders.format(text, STRINGS[4], Messages.colorize(String.valueOf(host)));
                }

                if (config.isBroadcastToConsole()) {
                    AbstractCommand.send(this.plugin.getConsoleUser(), text);
                }

                EventNotifier.INSTANCE.dispatchBroadcastSent(this.plugin, text, permission);
                // The event is sent before this check, so listeners still see messages with this
                // permission value even though no player receives them.
                if (STRINGS[5].equals(permission)) {
                    return;
                }

                boolean hasSender = sender != null;
                CommandSender2[] senders = this.plugin.getOnlinePlayers();
                if (permission == null) {
                    int count = senders.length;

                    for (int i = 0; i < count; ++i) {
                        CommandSender2 receiver = senders[i];
                        AbstractCommand.send(receiver, text);
                    }
                } else {
                    int count = senders.length;

                    for (int i = 0; i < count; ++i) {
                        CommandSender2 receiver = senders[i];
                        // The sender always gets their own broadcast, even without the permission;
                        // hasSender stops a null sender from matching.
                        if (this.hasCommandPermission(receiver, permission) || hasSender && receiver == sender) {
                            AbstractCommand.send(receiver, text);
                        }
                    }
                }

            }
        }
    }

    /**
     * Despite the parameter name, this compares against each online player's UUID string and
     * returns the first match, or null.
     */
    public @Nullable CommandSender2 findPlayer(@NonNull String name) {
        if (name == null) {
            throw new NullPointerException(STRINGS[34]);
        } else {
            CommandSender2[] players = this.plugin.getOnlinePlayers();
            int count = players.length;

            for (int i = 0; i < count; ++i) {
                CommandSender2 p = players[i];
                if (p.getUuid().equals(name)) {
                    return p;
                }
            }

            return null;
        }
    }

    /**
     * Cancelling first keeps at most one ServerRedirect running through this field.
     */
    public void scheduleAnnouncement(@NonNull String name, @Nullable CharSequence message, boolean silent) {
        if (name == null) {
            throw new NullPointerException(STRINGS[63]);
        } else {
            if (this.task != null) {
                this.task.cancel();
            }

            this.task = new ServerRedirect(this.plugin, message, name, silent);
            this.task.start();
        }
    }

    /**
     * Empty input returns a fixed table entry without any work. A null database is only logged;
     * the database-wide placeholder pass still receives it.
     */
    public @NonNull String formatTemplate(@NonNull Punishment punishment, @NonNull CharSequence message, long time, @Nullable DatabaseSession database) {
        if (punishment == null) {
            throw new NullPointerException(STRINGS[90]);
        } else if (message == null) {
            throw new NullPointerException(STRINGS[91]);
        } else if (message.length() == 0) {
            return STRINGS[92];
        } else {
            if (database == null) {
                this.logger.log((byte) 0, STRINGS[93]);
            }

            String text = message.toString();
            boolean permanent = punishment.isPermanent();
            // The executor's UUID serves both as the target identifier and, through
            // resolveUsername, to prefer a live name.
            String actor = punishment.getExecutorUuid();
            String type = punishment.getType().name().toLowerCase(Locale.ENGLISH);
            String serverScope = punishment.getScope();
            String servers = punishment.getServerOrigin();
            CharSequence start = this.formatDate(punishment.getStart());
            String reason = punishment.getRemovalReason();
            if (reason == null) {
                reason = STRINGS[94];
            }

            CharSequence end = permanent ? Messages.PERMANENT : this.formatDate(punishment.getEnd());
            long modified = punishment.getSerialId();
            // A serial id of zero or less is shown as not available; otherwise it is formatted as
            // a date.
            CharSequence formatted = modified <= 0L ? Messages.NOT_AVAILABLE : this.formatDate(modified);
            // Elapsed and remaining are measured from the given time, usually the database clock,
            // rather than System time.
            long localElapsed = time - punishment.getStart();
            long remaining = punishment.getEnd() - time;
            // For a punishment created within the last 1600 ms, the elapsed time plus 450 is added
            // back. For example, elapsed 1000 and remaining 59000 give 59000 + 1450 = 60450.
            if (localElapsed <= 1600L) {
                remaining += localElapsed + 450L;
            }

            // Values under a second get 999 added, so 300 becomes 1299 before the duration is
            // formatted.
            if (remaining < 1000L) {
                remaining += 999L;
            }

            Object duration;
            if (punishment.isExpiredAt(time)) {
                duration = Messages.EXPIRED;
            } else {
                duration = Dialect.DEFAULT.formatDuration(remaining);
            }

            text = Placeholders.format(text, STRINGS[95], Messages.PREFIX);
            text = Placeholders.format(text, STRINGS[96], Messages.HEADER);
            text = Placeholders.format(text, STRINGS[97], duration);
            text = this.formatTargetName(text, this.resolveUsername(punishment.getExecutorName(), actor), actor);
            text = Placeholders.format(text, STRINGS[98], reason);
            text = Placeholders.format(text, STRINGS[99], this.mapSpecialValue(serverScope));
            text = Placeholders.format(text, STRINGS[100], this.mapSpecialValue(servers));
            // The id formatter is only called when its placeholder is present.
            if (text.contains(STRINGS[101])) {
                text = Placeholders.format(text, STRINGS[102], this.logger.getIdFormatter().format(punishment.getModifiedAt()));
            }

            text = Placeholders.format(text, STRINGS[103], punishment.getModifiedAt());
            text = Placeholders.format(text, STRINGS[104], start);
            text = Placeholders.format(text, STRINGS[105], end);
            text = Placeholders.format(text, STRINGS[106], formatted);
            text = Placeholders.format(text, STRINGS[107], start);
            // The total length is end minus start, shown as permanent when the punishment has no
            // end.
            text = Placeholders.format(text, STRINGS[108], permanent ? Messages.PERMANENT : Dialect.DEFAULT.formatDuration(punishment.getEnd() - punishment.getStart()));
            text = Placeholders.format(text, STRINGS[109], Dialect.DEFAULT.formatDuration(localElapsed));
            text = Placeholders.format(text, STRINGS[110], punishment.getUuid());
            text = Placeholders.format(text, STRINGS[111], this.mapSpecialValue(permanent));
            text = Placeholders.format(text, STRINGS[112], this.mapSpecialValue(punishment.isIpBased()));
            text = Placeholders.format(text, STRINGS[113], this.mapSpecialValue(punishment.isSilent()));
            text = Placeholders.format(text, STRINGS[114], type);
            // Database-wide placeholders are filled after the punishment fields, so a field
            // placeholder inside their output stays unexpanded.
            text = PlaceholdersKt.replaceAllPlaceholders(text, database);
            text = Placeholders.format(text, STRINGS[115], this.mapSpecialValue(punishment.isCancelable()));
            // The IP name lookup runs only when its placeholder is present, a lookup service
            // exists and the punishment has an IP.
            if (text.contains(STRINGS[116]) && this.logger.getNameLookup() != null) {
                String operator = punishment.getIp();
                if (operator != null) {
                    text = Placeholders.format(text, STRINGS[117], this.logger.getNameLookup().resolve(operator));
                }
            }

            // The reason goes in last, so placeholder-like text inside a reason is not expanded by
            // the earlier replacements.
            text = Placeholders.format(text, STRINGS[118], punishment.getReason());
            return Messages.colorize(text);
        }
    }

    /**
     * Order matters: the config manager is loaded before its colour scheme is read, the database
     * handler is set before any later lookups, and an announcement is scheduled only if none
     * exists yet. A clear task runs at once, and the platform-0 permission services are fetched
     * last.
     */
    @Override
    public void initialize() {
        this.logger = (ConfigManager) this.plugin.getProvider(ConfigManager.class);
        this.logger.load();
        this.store = new PunishmentHandler(this.plugin);
        this.setColors(this.logger.settings.getColorScheme());
        this.handler = (SqlDatabase) this.plugin.getProvider(SqlDatabase.class);
        if (this.task == null) {
            this.scheduleAnnouncement(STRINGS[48], null, false);
        }

        (new ClearTask(this.plugin)).run();
        this.loadUuids();
    }

    /**
     * Uses the provider's template, or the permanent or temporary fallback when there is none, and
     * formats it with the database clock. The database must be non-null here because its time is
     * read.
     */
    public @NonNull CharSequence formatPunishment(@NonNull Punishment punishment, CommandSender2 sender, DatabaseSession database) {
        if (punishment == null) {
            throw new NullPointerException(STRINGS[35]);
        } else {
            MessageProvider formatProvider = (MessageProvider) this.plugin.getProvider(MessageProvider.class);
            CharSequence message = formatProvider.getMessage(punishment, database, -1, -1);
            if (message == null) {
                message = punishment.isPermanent() ? Messages.PERMANENT_TEMPLATE : Messages.TEMPORARY_TEMPLATE;
            }

            return this.formatEntry(punishment, sender, message, database.getTime(), database);
        }
    }

    /**
     * Forwards to sendNotice using the permission tied to the sync message type.
     */
    public void sendToSender(@NonNull CharSequence message, @NonNull SyncMessageType type) {
        if (message == null) {
            throw new NullPointerException(STRINGS[6]);
        } else if (type == null) {
            throw new NullPointerException(STRINGS[7]);
        } else {
            this.sendNotice(message, type.getPermission());
        }
    }

    /**
     * Accepts a general permission or one built from the given suffix. Two specific permission
     * values also accept a separate fallback node each.
     */
    public boolean hasCommandPermission(CommandSender2 sender, String permission) {
        boolean allowed = sender.hasPermission(STRINGS[13]) || sender.hasPermission(STRINGS[14] + permission);
        if (!allowed) {
            if (permission.equals(STRINGS[15])) {
                allowed = sender.hasPermission(STRINGS[16]);
            } else if (permission.equals(STRINGS[17])) {
                allowed = sender.hasPermission(STRINGS[18]);
            }
        }

        return allowed;
    }

    /**
     * Deduplication is off, and false is returned, when s is null or the configured port is zero
     * or negative. The key adds kind and 58 as ints before joining s, so kind 3 with s "abc" gives
     * "61abc". The set's add returns false for a key already present, which is what marks a
     * repeat.
     */
    public boolean wasAlreadySent(byte kind, @Nullable String s) {
        if (s == null) {
            return false;
        } else if (this.logger.getConfig().getPort() <= 0) {
            return false;
        } else {
            // true when the same entry was already recorded
            boolean alreadySent = !this.sentMessages.add(kind + 58 + s);
            if (this.logger.isLevelEnabled((byte) 10)) {
                this.logger.debug(STRINGS[122] + s);
            }

            return alreadySent;
        }
    }

    /**
     * Strict variant of formatTemplate that needs a database and takes its time as the current
     * moment.
     */
    public @NonNull String formatPunishmentText(@NonNull Punishment punishment, @NonNull CharSequence message, @NonNull DatabaseSession database) {
        if (punishment == null) {
            throw new NullPointerException(STRINGS[87]);
        } else if (message == null) {
            throw new NullPointerException(STRINGS[88]);
        } else if (database == null) {
            throw new NullPointerException(STRINGS[89]);
        } else {
            return this.formatTemplate(punishment, message, database.getTime(), database);
        }
    }

    /**
     * Always silent with no sender, so an unhealthy config suppresses these notices.
     */
    public void sendNotice(@NonNull CharSequence message, @Nullable String permission) {
        if (message == null) {
            throw new NullPointerException(STRINGS[8]);
        } else {
            this.broadcastMessage(null, message, permission, true);
        }
    }

    /**
     * Like formatPunishment, but the count picks the template variant. After template formatting,
     * name, actor, reason and the current wall-clock time are filled in, with name passed for two
     * slots.
     */
    public @NonNull CharSequence buildBroadcast(@NonNull Punishment punishment, @Nullable String name, @Nullable String actor, @Nullable String reason, int count, DatabaseSession database) {
        if (punishment == null) {
            throw new NullPointerException(STRINGS[36]);
        } else {
            MessageProvider formatProvider = (MessageProvider) this.plugin.getProvider(MessageProvider.class);
            CharSequence message = formatProvider.getMessage(punishment, database, count, -1);
            if (message == null) {
                message = punishment.isPermanent() ? Messages.PERMANENT_TEMPLATE : Messages.TEMPORARY_TEMPLATE;
            }

            String formatted = this.formatTemplate(punishment, message, database.getTime(), database);
            return PlaceholdersKt.replaceAllWith(name, name, actor, reason, new java.sql.Date(System.currentTimeMillis()), formatted, database);
        }
    }

    /**
     * Each configured entry is split once into a name and an optional type. The name matches the
     * target exactly or the player name ignoring case. An entry with no type exempts from every
     * type; otherwise its type must equal the permission name ignoring case. The first match wins.
     */
    private final boolean matchesExemption(@NonNull String name, @NonNull String target, @NonNull PunishmentType2 type) {
        if (name == null) {
            throw new NullPointerException(STRINGS[125]);
        } else if (target == null) {
            throw new NullPointerException(STRINGS[126]);
        } else if (type == null) {
            throw new NullPointerException(STRINGS[127]);
        } else {
            String typeName = type.getPermissionName();
            String[] exemptions = this.logger.getConfig().getExtraOptions();
            int count = exemptions.length;

            for (int i = 0; i < count; ++i) {
                String exemption = exemptions[i];
                String[] parts = exemption.split(STRINGS[128], 2);
                String exemptName = parts[0];
                if ((exemptName.equals(target) || exemptName.equalsIgnoreCase(name)) && (parts.length == 1 || parts[1].equalsIgnoreCase(typeName))) {
                    if (this.logger.isLevelEnabled((byte) 1)) {
                        this.logger.debug(name + STRINGS[129]);
                    }

                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Only platform 0 has these service providers; on other platforms both caches stay null.
     */
    private final void loadUuids() {
        if (this.plugin.getPlatform() == 0) {
            this.sessionCache = PermissionBridge.INSTANCE.getServiceProvider(STRINGS[123]);
            this.secondaryCache = PermissionBridge.INSTANCE.getServiceProvider(STRINGS[124]);
        }

    }

    /**
     * A pooled Hikari result set is recognised by a marker in its string form, which names the
     * wrapped driver. Other objects are recognised by a class-name prefix. Null gives false.
     */
    public boolean hasTextDates(@Nullable Object value) {
        if (value instanceof ProxyResultSet) {
            return value.toString().contains(STRINGS[61]);
        } else {
            return value != null && value.getClass().getName().startsWith(STRINGS[62]);
        }
    }

    /**
     * Nothing is sent when the config is unhealthy or the sender lacks the reminder permission.
     * The template falls back to the reminder default, and the server name is inserted before
     * entry formatting.
     */
    public void sendReminder(CommandSender2 sender, Punishment punishment, DatabaseSession database, int count) {
        if (!this.logger.getConfig().isHealthy()) {
            return;
        } else {
            MessageProvider provider = (MessageProvider) this.plugin.getProvider(MessageProvider.class);
            if (sender.hasPermission(STRINGS[70])) {
                CharSequence message = provider.getMessage(punishment, database, count, -1);
                if (message == null) {
                    message = Messages.REMINDER_TEMPLATE;
                }

                String formatted = this.formatEntry(punishment, sender, Placeholders.format(message, STRINGS[71], this.logger.getConfig().getServerName()), database.getTime(), database);
                AbstractCommand.send(sender, formatted);
            }

        }
    }

    /**
     * Decides separately whether to save the player and whether to run join handling. A denied
     * login can still be saved on either proxy in online mode, but join handling and the delayed
     * checks run only for allowed logins.
     */
    public void handleLogin(String name, @Nullable String ip, String uuid, @Nullable String server, boolean denied) {
        String normalizedTarget = Validation.normalize(uuid);
        Config config = this.logger.getConfig();
        MessageProvider builder = (MessageProvider) this.plugin.getProvider(MessageProvider.class);
        // Because && binds tighter than ||, saving happens in three cases: platform 0 when not
        // synced and local notify is off, a denied login on platform 1 in proxy online mode, or a
        // denied login on platform 2 in Velocity online mode.
        boolean needsNotification = !this.logger.isSynced() && this.plugin.getPlatform() == 0 && !config.isLocalNotify() || denied && this.plugin.getPlatform() == 1 && ProxyHelper.instance.isOnlineMode2() || denied && this.plugin.getPlatform() == 2 && VelocityHelper.INSTANCE.isOnlineMode();
        if (needsNotification) {
            (new SavePlayerTask(this.plugin, name, normalizedTarget, ip)).run();
        }

        if (!denied) {
            builder.handleJoin(name, normalizedTarget, ip, server);
            // The delay gives the player time to appear in the online list; the task ends quietly
            // if the player has already left.
            this.plugin.runTaskLaterAsync(() -> {
                try {
                    CommandSender2 sender = this.findPlayer(normalizedTarget);
                    if (sender == null) {
                        return;
                    }

                    // On platform 0, players holding neither permission have their IP passed to
                    // the session bridge, which is skipped when no IP is known.
                    if (this.plugin.getPlatform() == 0 && !sender.hasPermission(STRINGS[130]) && !sender.hasPermission(STRINGS[131])) {
                        SessionBridge sessionBridge = (SessionBridge) this.plugin.getProvider(SessionBridge.class);
                        String senderIp = sender.getIp();
                        if (senderIp != null) {
                            sessionBridge.process(name, sender.getUuid(), senderIp);
                        }
                    }

                    // Players with this permission are told about config store load errors,
                    // checked separately for the default store and the data store.
                    if (sender.hasPermission(STRINGS[132])) {
                        FileStore defaultConfig = this.plugin.getDefaultConfig();
                        FileStore dataConfig = this.logger.getStores().getDataStore();
                        if (defaultConfig.getLoadError() != null) {
                            AbstractCommand.send(sender, Messages.DEFAULT_STORE_ERROR);
                        }

                        if (dataConfig != null && dataConfig.getLoadError() != null) {
                            AbstractCommand.send(sender, Messages.DATA_STORE_ERROR);
                        }
                    }

                    if (sender.hasPermission(STRINGS[133])) {
                        DatabaseSession database = this.handler.getConnection();

                        try {
                            // Fetches up to 512 warnings, then removes the active ones, so only
                            // entries for which isActive is false are listed. Returns early, still
                            // closing the session through finally, when none remain.
                            List list = database.getPunishments(sender, PunishmentType2.WARNING, true, 512);
                            if (list.isEmpty()) {
                                return;
                            }

                            list.removeIf((Predicate<Punishment>) Punishment::isActive);
                            if (list.isEmpty()) {
                                return;
                            }

                            // Marks the warnings as acknowledged before listing them.
                            database.acknowledge(normalizedTarget);
                            AbstractCommand.send(sender, PlaceholdersKt.replaceTarget(sender, Messages.LIST_HEADER, database));
                            // Despite its name, this holds the database's current time, which each
                            // entry uses as the moment to format against.
                            long timezoneOffset = database.getTime();
                            Iterator iterator = list.iterator();

                            while (iterator.hasNext()) {
                                Punishment punishment = (Punishment) iterator.next();
                                CharSequence message = builder.getMessage(punishment, database, -1, -1);
                                if (message == null) {
                                    message = Messages.LIST_ENTRY;
                                }

                                String formatted = this.formatEntry(punishment, sender, message, timezoneOffset, database);
                                AbstractCommand.send(sender, formatted);
                            }

                            int count = list.size();
                            // The count picks a singular or plural word for the log line, the
                            // singular one only when the count is exactly 1.
                            this.plugin.getLogger().info(String.format(STRINGS[134], sender.getName(), count, count == 1 ? STRINGS[135] : STRINGS[136]));
                        } finally {
                            if (database != null) {
                                database.close();
                            }

                        }
                    }
                } catch (Exception e) {
                    // Any failure inside the delayed task goes to the database handler rather than
                    // the scheduler.
                    this.handler.handleError(e);
                }

            }, 64L);
        }
    }

    /**
     * Fills the target placeholder and starts from default prefix and suffix values. On platform
     * 0, when the text uses either placeholder, it reads the prefix and suffix from the online
     * player, or from a valid UUID. A null value, or one equal to a specific entry, is replaced by
     * its default before the colourised prefix, suffix and styled name are inserted.
     */
    public String formatTargetName(String text, String name, String target) {
        String formatted = Placeholders.format(text, STRINGS[72], target);
        String prefix = STRINGS[73];
        String suffix = STRINGS[74];
        if (this.plugin.getPlatform() == 0 && target != null && (formatted.contains(STRINGS[75]) || formatted.contains(STRINGS[76]))) {
            CommandSender2 player = this.findPlayer(target);
            if (player != null) {
                prefix = PermissionBridge.INSTANCE.getPlayerPrefix(player.getHandle());
                suffix = PermissionBridge.INSTANCE.getPlayerSuffix(player.getHandle());
            } else if (Validation.isUuid(target)) {
                try {
                    UUID uuid = UUID.fromString(target);
                    prefix = PermissionBridge.INSTANCE.getPlayerPrefix(uuid);
                    suffix = PermissionBridge.INSTANCE.getPlayerSuffix(uuid);
                } catch (IllegalArgumentException e) {
                    this.logger.logError(e, 0);
                }
            }
        }

        if (prefix == null || prefix.equals(STRINGS[77])) {
            prefix = STRINGS[78];
        }

        if (suffix == null || suffix.equals(STRINGS[79])) {
            suffix = STRINGS[80];
        }

        formatted = Placeholders.format(formatted, STRINGS[81], Messages.colorize(prefix));
        formatted = Placeholders.format(formatted, STRINGS[82], Messages.colorize(suffix));
        formatted = Placeholders.format(formatted, STRINGS[83], name + TextStyle.NAME_SUFFIX);
        return formatted;
    }

    /**
     * Builds a target record from four columns, with the UUID normalized and the date read through
     * readDate, so the date is never null. Exceptions pass to the caller unchanged.
     */
    public @NonNull TargetInfo readRecord(ResultSet resultSet) throws SQLException {
        try {
            return new TargetInfo(resultSet.getString(STRINGS[64]), Validation.normalize(resultSet.getString(STRINGS[65])), resultSet.getString(STRINGS[66]), this.readDate(resultSet, STRINGS[67]));
        } catch (Throwable e) {
            throw e;
        }
    }
}
