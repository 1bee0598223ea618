/*
 * Decides at login whether a player is refused. execute builds the name, uuid and address from the
 * platform's sender object and sends a refusal for names over the configured tag length. It then
 * opens a session kept in the connection holder and tries a reverse-DNS match, an active
 * punishment and a name ban. Each refusal goes through dispatchPunishment, which may skip exempt
 * players and sends by platform. notifyPunishment and broadcastPunishment add notifications,
 * handleLogin records the outcome, and run always throws.
 */
package welsara;
import kotlin.io.CloseableKt;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public final class PunishmentHandler extends BaseTask {
    static {
        initMessages();
    }

    /**
     * Platform codes 0, 1 and 2 pick the Bukkit, proxy and Velocity helpers in each switch here,
     * and any other code throws through ErrorsKt.throwError.
     */
    public final void execute(@NotNull final Object physicalSender) {
        try {
            try {
                PlayerInfo playerInfo;

                ConfigManager config = getScheduler().getActive();
                switch (getContainer().getPlatform()) {
                    case 0:
                        playerInfo = BukkitHelper.INSTANCE.createPlayerData(physicalSender, getScheduler().getConfig().getAddressMode());
                        break;
                    case 1:
                        playerInfo = ProxyHelper.instance.toPlayerInfo(physicalSender);
                        break;
                    case 2:
                        playerInfo = VelocityHelper.INSTANCE.toPlayerInfo(physicalSender);
                        break;
                    default:
                        ErrorsKt.throwError();
                        throw null;
                }


                PlayerInfo senderInfo = playerInfo;
                String effectiveName = senderInfo.getName();
                String effectiveUuid = senderInfo.getUuid();
                String effectiveIp = senderInfo.getIp();

                // The tag length is a byte, printed through toUnsignedString, so the limit is
                // handled as unsigned rather than as a signed value.
                byte nicknameLimit = config.getConfig().getTagLength();
                if (UnsignedBytes.applyUnsignedByte(effectiveName.length(), nicknameLimit) > 0) {
                    getContainer().getLogger().warning(messages[0] + effectiveName + messages[1] + UnsignedByte.toUnsignedString(nicknameLimit) + messages[2]);
                    // cancellable is false, so exemption is never consulted and the message is
                    // always sent; returning here skips the database lookup and handleLogin
                    // entirely.
                    if(dispatchPunishment(physicalSender, effectiveUuid, effectiveName,
                            StringUtilsKt.concat(
                                    Colors.PRIMARY,
                                    (messages[3] + Colors.ACCENT + UnsignedByte.toUnsignedString(nicknameLimit) + ' ' + Colors.PRIMARY + messages[4] + Colors.SECONDARY + Colors.EMPHASIS + effectiveName.length())
                            ),
                            null,
                                    messages[5],
                            false
                    )) {
                        return;
                    }
                }

                String serverName;

                // Platform 0 takes the name from the database, while the proxies use getTargetName
                // on the sender; the result is both the lookup scope and the name passed to
                // handleLogin.
                switch (getContainer().getPlatform()) {
                    case 0:
                        serverName = getDatabase().getServerName();
                        break;
                    case 1:
                        serverName = ProxyHelper.instance.getTargetName(physicalSender);
                        break;
                    case 2:
                        serverName = VelocityHelper.INSTANCE.getTargetName(physicalSender);
                        break;
                    default:
                        ErrorsKt.throwError();
                        throw null;
                }

                String actorName = serverName;
                boolean denied = false;

                final SqlDatabase database = getDatabase();
                DatabaseSession session;
                boolean sessionFlag = false;
                try {
                    // The session is placed in the connection holder, and the outer finally
                    // removes it even when opening or the lookup throws.
                    session = database.openSession(sessionFlag);
                    database.getConnectionHolder().set(session);
                    Closeable closeable = (Closeable)session;
                    Throwable primaryError = null;
                    try {
                        DatabaseSession connection = (DatabaseSession)closeable;
                        final DatabaseSession it = connection;
                        String targetName = actorName;
                        Punishment activeBan;
                        boolean shouldCheck;
                        // Platform 0 checks unless login checks are disabled. Proxies skip the
                        // check when the lower-cased server name is in the excluded list.
                        // Locale.ENGLISH keeps the lower-casing independent of the default locale.
                        switch (getContainer().getPlatform()) {
                            case 0:
                                shouldCheck = !getScheduler().getConfig().isLoginCheckDisabled();
                                break;
                            case 1:
                            case 2:
                                shouldCheck = !getScheduler().getConfig().getExcludedServers().contains(targetName.toLowerCase(Locale.ENGLISH));
                                break;
                            default:
                                ErrorsKt.throwError();
                                throw null;
                        }

                        if (shouldCheck) {

                activeBan = DatabaseSession.findPunishment$default(it, effectiveUuid, effectiveIp, null, actorName, false, false, 52, null);
                // Debug output is split by level: level 3 logs the lookup result and level 10 the
                // session description.
                if (((ConfigManager)config).isLevelEnabled((byte)3)) {
                    ConfigManager config2 = (ConfigManager)config;
                    config2 .debug((Object)(messages[7] + effectiveName + messages[8] + effectiveUuid + messages[9] + activeBan));
                }
                if (((ConfigManager)config).isLevelEnabled((byte)10)) {
                    ConfigManager config3 = (ConfigManager)config;
                    config3 .debug((Object)(messages[10] + it.describe()));
                }
                PunishmentHandler punishmentHandler = this;
                            ReverseDnsResolver reverseDnsResolver = punishmentHandler.getScheduler().getResolver();
                // A null resolver skips the host check. The checks run in order: host match, then
                // an active punishment not accepted by confirmPunishment, then a ban on the name.
                // Only the first that applies acts and sets denied.
                String offending = reverseDnsResolver != null ? reverseDnsResolver.findMatch(effectiveIp) : null;
                if (offending != null) {
                    broadcastPunishment(physicalSender, offending, effectiveUuid, effectiveName);
                    denied = true;
                } else if (activeBan != null && !getMessages().confirmPunishment(it, activeBan, effectiveName)) {
                    notifyPunishment(physicalSender, effectiveUuid, effectiveName, effectiveIp, activeBan, it);
                    denied = true;
                } else {
                    Punishment nameBan = getMessages().findByPlayerName(it, effectiveName, effectiveUuid, actorName, PunishmentType2.BAN);
                    if (nameBan != null) {
                        notifyPunishment(physicalSender, effectiveUuid, effectiveName, effectiveIp, nameBan, it);
                        denied = true;
                    }
                }

                        }


                    } catch (Throwable t) {

                        // Recording the first error lets closeFinally keep it as the thrown error
                        // and attach any failure from closing as suppressed.
                        primaryError = t;
                        throw t;
                    } finally {
                        CloseableKt.closeFinally(closeable, primaryError);
                    }
                } catch (SQLException e) {
                    // Connection errors are swallowed, so handleLogin still runs with denied as it
                    // stood. Other SQL errors go on to the outer SQLException handler.
                    if (!database.isConnectionError((Throwable) (e))) {
                        throw (Throwable) (e);
                    }
                } finally {
                    database.getConnectionHolder().remove();
                }

                // Reached after the session is closed and removed. denied stays false when no
                // check applied or the connection failed.
                getMessages().handleLogin(effectiveName, effectiveIp, effectiveUuid, actorName, denied);
            } catch (PluginException e) {
                // Plugin errors are logged and do not propagate, so handleLogin is skipped for
                // that login.
                ConfigManager.logError$default(getScheduler(), e, 0, 2, null);
            } catch (NullPointerException e) {
                // While the plugin is disabled or shutting down, the error is only logged
                PluginHost container = getContainer();
                // Outside shutdown the exception is rethrown and then leaves through the outer
                // catch unchanged.
                if (container.isEnabled() && !container.isDisabling()) {
                    throw (Throwable) e;
                }
                ConfigManager.logError$default(getScheduler(), e, 0, 2, null);
            } catch (SQLException e) {
                getDatabase().handleError((Throwable) e);
            }
        } catch (Throwable undeclared) {
            // Every rethrow above passes through here and leaves execute unchecked, so execute
            // declares no exceptions.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The message is hostBlocked with messages[15] replaced by the matched host. The broadcast
     * goes out only if that message was actually sent and notifications are enabled.
     */
    private  final void broadcastPunishment(Object sender, String offending, String playerUUID, String playerName) {
        if(dispatchPunishment(sender, playerUUID, playerName, Messages.hostBlocked.replace(messages[15], offending), null, messages[14], true)) {
            PunishmentHandler punishmentHandler = this;

            if (punishmentHandler.getScheduler().getConfig().isNotifyEnabled()) {
                getMessages().sendBroadcast(playerUUID, StringUtilsKt.replaceAllPairs(Messages.hostBlockedNotify, new CharSequence[] { messages[16], offending,  messages[17], playerName }), true);
            }
        }

    }

    /**
     * Nothing further happens when dispatch returns false. Otherwise it schedules BanInfoSender if
     * notifications are on and, on platforms 1 and 2 only, a DispatchTask carrying loginDenied
     * filled from the punishment.
     */
    private  final void notifyPunishment(Object sender, String playerUUID, String playerName, String playerIP, Punishment punishment, DatabaseSession db) {
        final CharSequence message = getMessages().buildBroadcast(punishment, playerName, playerUUID, playerIP, -1, db);

        if (!dispatchPunishment(sender, playerUUID, playerName, message, punishment, messages[14], true)) return;

        PunishmentHandler punishmentHandler = this;

        if (punishmentHandler.getScheduler().getConfig().isNotifyEnabled()) {
            getDatabase().schedule(new BanInfoSender(punishment, playerName, playerUUID, playerIP));
        }

        PunishmentHandler punishmentHandler2 = this;

        if (punishmentHandler2.getContainer().getPlatform() == 1 || getContainer().getPlatform() == 2) {
            final CharSequence formattedMsg = (PlaceholdersKt.replaceWithTarget(Messages.loginDenied, punishment));
            getDatabase().schedule(new DispatchTask(sender, formattedMsg));
        }
    }

    /**
     * Returns false only when cancellable is true, the uuid is exempt from bans, and the
     * punishment is null or belongs to another uuid. For example, a punishment on uuid a found for
     * exempt player b is logged and skipped, but one on b itself is still sent. isExempt is
     * reached only from the two notification paths, which run while the session is open.
     */
    private final boolean dispatchPunishment(Object sender, String effectiveUuid, String effectiveName, CharSequence message, Punishment punishment, String permission, boolean cancellable) {
        if (cancellable && (punishment == null || !Preconditions.equalsNullSafe((Object)punishment.getUuid(), (Object)effectiveUuid)) && getDatabase().getCurrentConnection().isExempt(effectiveUuid, PunishmentType2.BAN)) {
                    getContainer().getLogger().info(messages[12] + effectiveName + messages[13]);
                    return false;
                } else {
                    switch (getContainer().getPlatform()) {
                        case 0: {
                            // Only the Bukkit call passes permission; the two proxy calls take no
                            // permission argument.
                            BukkitHelper.sendMessage$default(BukkitHelper.INSTANCE, sender, message, null, false, permission, 12, null); break;
                        }
                        case 1: {
                            ProxyHelper.sendMessage$default(ProxyHelper.instance, sender, message, null, false, 12, null); break;
                        }
                        case 2: {
                            VelocityHelper.sendMessage$default(VelocityHelper.INSTANCE, sender, message, false, 4, null); break;
                        }
                        default:
                            ErrorsKt.throwError();
                            throw null;
                    }
                    // True means the message went out on one of the three platforms.
                    return true; }
    }

    @Override
    public void run() {
        runTask();
    }

    public Void runTask() {
        ErrorsKt.throwError();
        throw null;
    }

    /**
     * Filled by the static initializer before any method indexes it; indexes 0–17 match the array
     * built there.
     */
    private static String[] messages;

    private static final void initMessages() {
        String[] strings = new String[18];
        strings[0] = StringDecoder.decode("", -517897639);
        strings[1] = StringDecoder.decode("", 1035611334);
        strings[2] = StringDecoder.decode("", -805975008);
        strings[3] = StringDecoder.decode("", 686446157);
        strings[4] = StringDecoder.decode("", 1811888767);
        strings[5] = StringDecoder.decode("", 1193022445);
        strings[6] = StringDecoder.decode("", 1019458458);
        strings[7] = StringDecoder.decode("", -1403827408);
        strings[8] = StringDecoder.decode("", -1722486281);
        strings[9] = StringDecoder.decode("", -413947957);
        strings[10] = StringDecoder.decode("", 1955868163);
        strings[11] = StringDecoder.decode("", -548714766);
        strings[12] = StringDecoder.decode("", 1442975641);
        strings[13] = StringDecoder.decode("", -1171022400);
        strings[14] = StringDecoder.decode("", 1511368879);
        strings[15] = StringDecoder.decode("", 2135810119);
        strings[16] = StringDecoder.decode("", -102285302);
        strings[17] = StringDecoder.decode("", -99636430);
        messages = strings;
    }

    public PunishmentHandler(@NotNull PluginHost plugin) {
        super(plugin);
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
