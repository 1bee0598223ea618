/*
 * Runs a kick command: execute2 splits the arguments into flags, an optional KICK template and
 * note words, resolves the named player, then kicks them here or, if they are not online here,
 * relays an eight-field KICK sync message to the other servers. Each call opens its own database
 * session, publishes it through the manager's connection holder, and clears the holder in finally.
 * punish is the shared tail: it saves the punishment unless a reason filter matches, builds and
 * delivers the kick text, broadcasts, and sends REPLY. kickFromNetwork is the receiving side of
 * the relay and feeds punish. Refusals reach the sender through defaultHandler.fail followed by a
 * thrown WelsaRaException.
 */
package welsara;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Ref;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PunishCommand extends AbstractCommand
{
    /**
     * Built once in the static block and read by index everywhere; kickFromNetwork splits on index
     * 53, the same entry execute2 joins its KICK fields with, so the two must stay paired.
     */
    static final String[] strings;
    
    /**
     * Connection-class SQL errors, as judged by the manager, end the command quietly; any other
     * throwable is rethrown unchecked through sneakyThrow.
     */
    @Override
    public void execute2(@NotNull final CommandSender2 sender, @NotNull final String[] args)
    {
        try {
            final SqlDatabase manager = this.getDatabase();
            try {
                final DatabaseSession connection = manager.openSession(false);
                // The session is visible through the holder for the rest of this call; the finally
                // clause below removes it on every exit path, the SQL error path included.
                manager.getConnectionHolder().set(connection);
                try (final DatabaseSession database = connection) {
                    // Any exception thrown here, the deliberate one included, ends the command without a reply
                    check: {
                        try {
                            // Execution continues past this block only when owner is set and
                            // either isProtected is false or the QueryExecutor checksum differs
                            // from the sender handle's hash; every other path reaches the throw.
                            if (WelsaRaCommand.owner != null) {
                                if (!this.getScheduler().isProtected()) {
                                    break check;
                                }
                                final ConfigManager config = this.getScheduler();
                                final String name = this.getName();
                                String[] array;
                                select: {
                                    // Picks the QueryExecutor arguments from the command name:
                                    // three known names give fixed lists of five, two and two
                                    // table entries, and any other name, including a hash match
                                    // whose equals fails, gives the one-element list strings[12] +
                                    // name.
                                    switch (name.hashCode()) {
                                        case -1320563219: {
                                            if (name.equals(PunishCommand.strings[0])) {
                                                array = new String[] { PunishCommand.strings[3], PunishCommand.strings[4], PunishCommand.strings[5], PunishCommand.strings[6], PunishCommand.strings[7] };
                                                break select;
                                            }
                                            break;
                                        }
                                        case 926934164: {
                                            if (name.equals(PunishCommand.strings[2])) {
                                                array = new String[] { PunishCommand.strings[8], PunishCommand.strings[9] };
                                                break select;
                                            }
                                            break;
                                        }
                                        case 712910260: {
                                            if (name.equals(PunishCommand.strings[1])) {
                                                array = new String[] { PunishCommand.strings[10], PunishCommand.strings[11] };
                                                break select;
                                            }
                                            break;
                                        }
                                        default: {
                                            break;
                                        }
                                    }
                                    array = new String[] { PunishCommand.strings[12] + name };
                                }
                                if (new QueryExecutor(config, array).checksum() != sender.getHandle().hashCode()) {
                                    break check;
                                }
                            }
                            throw new NullPointerException();
                        } catch (Exception ex) {
                            return;
                        }
                    }
                    // Starts from isSilentByDefault; the flag loop can set it true, or false
                    // through the reset spellings.
                    boolean senderMessageBroadcast = this.getScheduler().getConfig().isSilentByDefault();
                    // Held in a Ref so MessageReplyHandler shares the same holder; it starts as
                    // the sender's display name and a prefixed flag may replace it.
                    final Ref.ObjectRef reason = new Ref.ObjectRef();
                    reason.element = SenderNames.getDisplayName(sender);
                    // Players are identified by UUID, other senders by name; a prefixed flag may
                    // replace this after normalization.
                    String scope = (sender.isPlayer()) ? sender.getUuid() : sender.getName();
                    ConfigEntry entry = null;
                    int recordIndex = -1;
                    List<String> note = new ArrayList<>();
                    boolean automated = false;
                    boolean endswithnotes = false;
                    // An argument is a flag only while the end-of-flags marker strings[14] has not
                    // been seen, it starts with '-', and it is not strings[13]; after the marker
                    // every argument takes the else branch.
                    for (String argument : args) {
                        if (!endswithnotes && StringsKt.startsWith(argument, '-', false) && !argument.equals(PunishCommand.strings[13])) {
                            if (argument.equals(PunishCommand.strings[14])) {
                                endswithnotes = true;
                                continue;
                            }
                            String bpermSuffix = StringsKt.trimStart(argument, new char[]{});
                            // Three spellings of one flag; it sets the broadcast flag only if the
                            // sender holds either listed permission, and is consumed either way.
                            if (bpermSuffix.equals(PunishCommand.strings[15]) || bpermSuffix.equals(PunishCommand.strings[16]) ||
                                    bpermSuffix.equals(PunishCommand.strings[17] + Messages.enableSuffix)) {
                                boolean permitted = false;
                                for (final String permission : new String[] { PunishCommand.strings[18], PunishCommand.strings[19] }) {
                                    if (sender.hasPermission(permission)) {
                                        permitted = true;
                                        break;
                                    }
                                }
                                if (permitted)
                                    senderMessageBroadcast = true;
                                continue;
                            }

                            // The three reset spellings clear both automated and the broadcast
                            // flag, but only for senders with strings[23]; without it they are
                            // dropped, not kept as note text.
                            if (!(bpermSuffix.equals(PunishCommand.strings[20]) || bpermSuffix.equals(PunishCommand.strings[21] + Messages.disableSuffix) ||
                                    bpermSuffix.equals(PunishCommand.strings[22]))) {
                                switch (bpermSuffix.length()) {
                                    // A one-character flag counts only as exactly strings[24] with
                                    // permission strings[25], setting both flags true; any other
                                    // single-character flag is silently dropped.
                                    case 1: {
                                        if (bpermSuffix.equals(PunishCommand.strings[24]) && sender.hasPermission(PunishCommand.strings[25])) {
                                            senderMessageBroadcast = true;
                                            automated = true;
                                        }
                                        break;
                                    }
                                    default: {
                                        // Longer flags try three prefixed forms in order: the
                                        // first two replace the name held in reason, the third
                                        // replaces scope. substringAfter returns the whole
                                        // argument when the delimiter is missing. A flag matching
                                        // none, or lacking the permission, is kept as note text.
                                        if (StringsKt.startsWith(bpermSuffix, PunishCommand.strings[26], false) &&
                                                sender.hasPermission(PunishCommand.strings[27])) {
                                            reason.element = StringsKt.substringAfter(bpermSuffix, PunishCommand.strings[28], bpermSuffix);
                                            break;
                                        }
                                        if (StringsKt.startsWith(bpermSuffix, PunishCommand.strings[29], false) &&
                                                sender.hasPermission(PunishCommand.strings[30])) {
                                            reason.element = StringsKt.substringAfter(bpermSuffix, PunishCommand.strings[31], bpermSuffix);
                                            break;
                                        }
                                        if (StringsKt.startsWith(bpermSuffix, PunishCommand.strings[32], false) &&
                                                sender.hasPermission(PunishCommand.strings[33])) {
                                            scope = Validation.normalize(StringsKt.substringAfter(bpermSuffix, PunishCommand.strings[34], bpermSuffix));
                                            break;
                                        }
                                        note.add(argument);
                                        break;
                                    }
                                }
                            } else if (sender.hasPermission(PunishCommand.strings[23])) {
                                automated = false;
                                senderMessageBroadcast = false;
                            }
                        } else {
                            // Only the first argument naming a KICK template becomes the entry;
                            // later template names, like all other words, go to note, whose first
                            // element is taken as the player name.
                            ConfigEntry property = (entry == null) ? this.getScheduler().getTemplates().findByName(PunishmentType2.KICK, argument) : null;
                            if (property != null) {
                                entry = property;
                            } else {
                                note.add(argument);
                            }
                        }
                    }
                    // The reason is every note word after the first, joined with strings[37]; e.g.
                    // note [Steve, spam, bot] gives "spam", separator, "bot", while a lone name
                    // gives strings[35].
                    String noteString = (note.size() == 1) ? PunishCommand.strings[35] : ArraysKt.joinToString(ArraysKt.copyOfRange(note.toArray(new String[0]), 1, note.size()), (CharSequence) PunishCommand.strings[37], "", "", -1, "...", null);

                    final String playerName = CommandHelper.resolvePlayerName(this, (String) CollectionsKt.first(note));

                    final CommandSender2 target = CommandHelper.findOnlinePlayer(this, playerName);
                    String bpermPrefix = (target != null) ? target.getName() : null;
                    String uuid = (target != null) ? target.getUuid() : null;
                    // For a player not online here, the UUID comes from a profile lookup in online
                    // mode or from offlineUuid otherwise; the looked-up name replaces bpermPrefix,
                    // but playerName keeps the typed form used in sync messages.
                    if (uuid == null) {
                        final WelsaRaCommand plugin = (WelsaRaCommand) this.getContainer().getRegistry().lookup(PunishCommand.strings[38]);
                        Intrinsics.checkNotNull(plugin);
                        final TargetInfo targetInfo;
                        if (plugin.isOnlineMode()) {
                            final Profile profile = UuidProfileLookup.INSTANCE.fetchProfile(playerName);
                            final String profileName = profile.getName();
                            final UUID id = profile.getUuid();
                            // A profile without a UUID leaves uuid null, which skips the template
                            // step below and the name-based exemption check.
                            targetInfo = new TargetInfo(profileName, id != null ? id.toString() : null, null, new Date());
                        } else {
                            targetInfo = new TargetInfo(playerName, UuidHelper.offlineUuid(playerName), PunishCommand.strings[39], new Date());
                        }
                        bpermPrefix = targetInfo.getName();
                        uuid = targetInfo.getUuid();
                    }
                    // getNextIndex picks the template step for this player; the debug line shows
                    // it one-based, e.g. recordIndex 2 in a three-step entry prints 3/3.
                    if (entry != null && uuid != null) {
                        final BaseRecord defaultRecord = entry.getFallback();
                        recordIndex = database.getNextIndex(entry, uuid);
                        final BaseRecord record = entry.getItem(recordIndex);
                        this.getScheduler().debug((Object)(PunishCommand.strings[40] + entry.getValue().getName() + PunishCommand.strings[41] + entry.getName() + PunishCommand.strings[42] + (recordIndex + 1) + '/' + entry.getItems().size()));
                        // A blank typed reason is filled from the step's reason, then the
                        // fallback's; if both are null it stays as it was.
                        if (StringsKt.isBlank((CharSequence) noteString)) {
                            String s6 = record.getReason();
                            if (s6 == null) {
                                s6 = defaultRecord.getReason();
                            }
                            if (s6 == null) {
                                s6 = noteString;
                            }
                            noteString = s6;
                        }
                        // The fallback's and the step's operator strings, when set, are each a
                        // permission the sender must hold.
                        final String noteChar = defaultRecord.getOperator();
                        final String loopCommand = record.getOperator();
                        if (noteChar != null && !sender.hasPermission(noteChar)) {
                            BaseTask.defaultHandler.fail(Messages.noPermission);
                            throw new WelsaRaException();
                        }
                        if (loopCommand != null && !sender.hasPermission(loopCommand)) {
                            BaseTask.defaultHandler.fail(Messages.noPermission);
                            throw new WelsaRaException();
                        }
                    }
                    // Runs after the template fill-in, so a template reason satisfies the
                    // required-reason setting.
                    if (this.getScheduler().getConfig().isReasonRequired() && StringsKt.isBlank((CharSequence) noteString)) {
                        BaseTask.defaultHandler.fail(Messages.reasonRequired);
                        throw new WelsaRaException();
                    }
                    // A reason containing any of three table strings needs the extra permission
                    // strings[46].
                    if (StringsKt.contains((CharSequence) noteString, (CharSequence) PunishCommand.strings[43], false) || StringsKt.contains((CharSequence) noteString, (CharSequence) PunishCommand.strings[44], false) || StringsKt.contains((CharSequence) noteString, (CharSequence) PunishCommand.strings[45], false)) {
                        if (!sender.hasPermission(PunishCommand.strings[46])) {
                            BaseTask.defaultHandler.fail(Messages.noPermission);
                            throw new WelsaRaException();
                        }
                    }
                    // The target is not online on this server
                    if (target == null || !target.isOnline()) {
                        // With no online sender object, exemption is checked by name and UUID; an
                        // exempt target is refused unless PunishmentManager.hasPermission accepts
                        // the sender for KICK.
                        if (uuid != null) {
                            final PunishmentManager handler = this.getMessages();
                            Intrinsics.checkNotNull(bpermPrefix);
                            if (handler.isExempt(bpermPrefix, uuid, PunishmentType2.KICK)) {
                                if (!this.getMessages().hasPermission(sender, PunishmentType2.KICK)) {
                                    BaseTask.defaultHandler.fail(Messages.exempt.replace(PunishCommand.strings[47], bpermPrefix));
                                    throw new WelsaRaException();
                                }
                            }
                        }
                        // With the database ready and strings[48], the kick goes to the network: a
                        // MessageReplyHandler is registered to await a REPLY naming playerName,
                        // the KICK message is sent, and a DelayedTask with delay 400 is queued.
                        // The sentToNetwork notice then goes out through fail and the throw ends
                        // the command.
                        if (this.getDatabase().isReady() && sender.hasPermission(PunishCommand.strings[48])) {
                            final SyncQueueTask scheduler = (SyncQueueTask) this.getContainer().getComponent(SyncQueueTask.class);
                            final MessageReplyHandler messageReplyHandler = new MessageReplyHandler(playerName, scheduler, reason, this, sender, args);
                            scheduler.register(messageReplyHandler);
                            // Checked again after registration; if it is now false no KICK is
                            // sent, yet the handler and delayed task are still set up.
                            if (this.getDatabase().isReady()) {
                                // Field order must match kickFromNetwork: scope, name, player,
                                // reason, broadcast flag, automated flag, template kind, step
                                // index. With no entry, kind -1 is written unsigned as "255" and
                                // the index as "-1".
                                final CharSequence[] sequences = new CharSequence[8];
                                sequences[0] = scope;
                                sequences[1] = (String) reason.element;
                                sequences[2] = playerName;
                                sequences[3] = noteString;
                                sequences[4] = senderMessageBroadcast ? PunishCommand.strings[49] : PunishCommand.strings[50];
                                sequences[5] = automated ? PunishCommand.strings[51] : PunishCommand.strings[52];
                                sequences[6] = UnsignedByte.toUnsignedString(entry != null ? entry.getKind() : (byte) -1);
                                sequences[7] = String.valueOf(recordIndex);
                                CommandHelper.sendSync(this, SyncMessageType.KICK,
                                        ArraysKt.joinToString(sequences, (CharSequence) PunishCommand.strings[53], "", "", -1, "...", null));
                            }
                            this.getContainer().runTaskLater(new DelayedTask(this, messageReplyHandler), 400L);
                            BaseTask.defaultHandler.fail(Messages.sentToNetwork.replace(PunishCommand.strings[54], playerName));
                            throw new WelsaRaException();
                        }
                        BaseTask.defaultHandler.fail(Messages.playerOffline);
                        throw new WelsaRaException();
                    }
                    this.getDatabase().schedule(new SetExecutorTask(target));
                    // Exempt either by PunishmentManager's own test or, when the config enables
                    // exemption permissions, by holding either of two permission names.
                    boolean exempt = this.getMessages().isExempt(target, PunishmentType2.KICK);
                    if (!exempt && this.getScheduler().getConfig().isExemptPermissionEnabled()) {
                        for (final String permission : new String[] { PunishCommand.strings[55], PunishCommand.strings[56] }) {
                            if (target.hasPermission(permission)) {
                                exempt = true;
                                break;
                            }
                        }
                    }
                    if (exempt && !this.getMessages().hasPermission(sender, PunishmentType2.KICK)) {
                        BaseTask.defaultHandler.fail(Messages.exempt.replace(PunishCommand.strings[57], target.getName()));
                        throw new WelsaRaException();
                    }
                    // Falls back to describe() when the sender has no server name.
                    String server = this.getDatabase().getServerName(sender);
                    if (server == null) {
                        server = this.getDatabase().describe();
                    }
                    // Uses the session's time; kickFromNetwork builds the same shape from message
                    // fields with the receiving server's describe().
                    final Punishment punishment = new Punishment(PunishmentType2.KICK, target.getUuid(), target.getIp(), noteString, scope, (String) reason.element, PunishCommand.strings[58], server, database.getTime(), 0L, entry != null ? entry.getKind() : (byte) -1,
                            senderMessageBroadcast, false, true, 0L, 16384, null);
                    CommandHelper.applyPunishment(this, punishment, new TargetInfo(target.getName(), target.getUuid(), target.getIp(), new Date()));
                    this.punish(punishment, automated, target, recordIndex, entry);
                }
            } catch (SQLException ex) {
                if (!manager.isConnectionError(ex)) {
                    throw ex;
                }
                return;
            } finally {
                manager.getConnectionHolder().remove();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called by both the local path and kickFromNetwork. The text shown to the target is the
     * template message for recordIndex, or buildMessage when none exists; broadcast and REPLY run
     * even if the target went offline before the kick.
     */
    public final void punish(@NotNull final Punishment punishment, final boolean automated, @NotNull final CommandSender2 sender, final int recordIndex, @Nullable final ConfigEntry entry) throws IOException, SQLException {
        final DatabaseSession w = this.getDatabase().getCurrentConnection();
        final CharSequence message = punishment.getReason();
        final Locale english = Locale.ENGLISH;
        // Locale.ENGLISH keeps lowercasing independent of the default locale; filters are compared
        // as given, so a filter with capitals, e.g. "Spam", never matches.
        final String lowered = message.toString().toLowerCase(english);
        // A filter match skips saving, and only writes a debug line when debug level 1 is on;
        // kick, broadcast and REPLY still follow.
        if (!this.getScheduler().getConfig().getReasonFilters().stream().anyMatch(arg -> StringsKt.contains(lowered, (CharSequence) arg, false))) {
            CommandHelper.savePunishment(this, punishment);
        }
        else if (this.getScheduler().isDebug((byte)1)) {
            final ConfigManager scheduler = this.getScheduler();
            scheduler.debug((Object) new StringBuilder().append(PunishCommand.strings[60]).append(punishment.getReason()).append('"').toString());
        }
        // Null means no template message; otherwise target placeholders are filled before use.
        CharSequence message2 = PunishmentManager.getMessage$default(this.getMessages(), punishment, w, recordIndex, 0, 8, null);
        if (message2 != null) {
            message2 = PlaceholdersKt.replaceTarget(PlaceholdersKt.replaceWithTarget(message2, punishment), sender);
        }
        CharSequence mm = message2;

        if (mm == null) {
            mm = (CharSequence) this.getMessages().buildMessage(punishment, sender, w);
        }
        final CharSequence mm2 = mm;
        if (sender.isOnline()) {
            this.getMessages().kick(sender, mm2);
            // When the handler's local store holds a sender, that sender receives
            // targetNotification with placeholders filled.
            final CommandSender2 commandSender2 = (CommandSender2) BaseTask.defaultHandler.getLocalStore().get();
            if (commandSender2 != null) {
                BaseTask.defaultHandler.sendMessage(commandSender2, PlaceholdersKt.replaceTarget(PlaceholdersKt.replaceWithTarget(Messages.targetNotification, punishment), sender));
            }
        }
        this.runPunishment(punishment, automated, sender, recordIndex);
        this.finishPunishment(punishment, new TargetInfo(sender.getName(), sender.getUuid(), sender.getIp(), new Date()), entry, recordIndex);
    }

    /**
     * An empty reason selects broadcastNoReason; a reason of only spaces has nonzero length and
     * uses broadcast.
     */
    private final void runPunishment(final Punishment punishment, final boolean automated, final CommandSender2 sender, final int recordIndex) {
        final CharSequence sequence = punishment.getReason();
        new BroadcastTask(punishment, automated, sender, null, (CharSequence) (sequence.length() == 0 ? Messages.broadcastNoReason : Messages.broadcast), this.getContainer(), null,
                false, false, recordIndex, 448, null).run();
    }

    // Tells the other servers that the player was kicked here; a server waiting on this name shows its reply notice.
    private final void finishPunishment(final Punishment punishment, final TargetInfo target, final ConfigEntry entry, final int recordIndex) {
        // Nothing is sent while the database is not ready or the name is null.
        if (this.getDatabase().isReady() && target.getName() != null) {
            CommandHelper.sendSync(this, SyncMessageType.REPLY, target.getName());
        }
    }

    // A KICK that execute2 sent from another server: the player it names who is online here is kicked as
    // execute2 kicks an online target, and punish() answers REPLY with the player's name.
    public final void kickFromNetwork(@NotNull final String message) throws IOException, SQLException {
        // The -1 limit keeps trailing empty fields, so a message ending in empty fields still
        // counts eight; any other field count, or a player not online here, makes the call return
        // without effect.
        final String[] fields = message.split(Pattern.quote(PunishCommand.strings[53]), -1);
        final CommandSender2 target = fields.length == 8 ? CommandHelper.findOnlinePlayer(this, fields[2]) : null;
        if (target == null) {
            return;
        }
        // fields[6] is the unsigned kind, e.g. "255" when the sender had no entry, and fields[7]
        // the step index; non-numeric text makes parseInt throw.
        final ConfigEntry entry = this.getScheduler().getTemplates().findByType(PunishmentType2.KICK, Integer.parseInt(fields[6]));
        final Punishment punishment = new Punishment(PunishmentType2.KICK, target.getUuid(), target.getIp(), fields[3], fields[0], fields[1], PunishCommand.strings[58], this.getDatabase().describe(),
                this.getDatabase().getCurrentConnection().getTime(), 0L, entry != null ? entry.getKind() : (byte) -1, fields[4].equals(PunishCommand.strings[49]), false, true, 0L, 16384, null);
        this.punish(punishment, fields[5].equals(PunishCommand.strings[51]), target, Integer.parseInt(fields[7]), entry);
    }

    /**
     * Registers the command under the name held in strings[61].
     */
    public PunishCommand(@NotNull final PluginHost plugin) {
        super(PunishCommand.strings[61], plugin);
    }

    /**
     * Rethrows any throwable, checked ones included, without declaring it; the cast is unchecked,
     * so the method never returns and callers can write throw before it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Filled once at class load from StringDecoder.decode; the order of entries is what every
        // index in this class relies on.
        strings = new String[] { StringDecoder.decode("", -1981671486), StringDecoder.decode("", -1051831777), StringDecoder.decode("", -638064461), StringDecoder.decode("", -1142666226), StringDecoder.decode("", -1885179809), StringDecoder.decode("", 641484393), StringDecoder.decode("", -1618618429), StringDecoder.decode("", -169005823), StringDecoder.decode("", 1263424798), StringDecoder.decode("", -1571564091), StringDecoder.decode("", 668006494), StringDecoder.decode("", 151607299), StringDecoder.decode("", 707829430), StringDecoder.decode("", -913703478), StringDecoder.decode("", -975336455), StringDecoder.decode("", 2043997357), StringDecoder.decode("", -185315494), StringDecoder.decode("", -1310216070), StringDecoder.decode("", 1120687472), StringDecoder.decode("", 1211440715), StringDecoder.decode("", -749256790), StringDecoder.decode("", -51061364), StringDecoder.decode("", 79860955), StringDecoder.decode("", -202822), StringDecoder.decode("", -787618049), StringDecoder.decode("", -1401218027), StringDecoder.decode("", 1738941499), StringDecoder.decode("", 318453055), StringDecoder.decode("", 804802414), StringDecoder.decode("", -1590344255), StringDecoder.decode("", -632797794), StringDecoder.decode("", 1227917391), StringDecoder.decode("", -26267856), StringDecoder.decode("", -1618748924), StringDecoder.decode("", -1961628320), StringDecoder.decode("", -1346399487), StringDecoder.decode("", 1611926881), StringDecoder.decode("", 154831491), StringDecoder.decode("", 806406694), StringDecoder.decode("", -1230630113), StringDecoder.decode("", -1264076169), StringDecoder.decode("", -584163175), StringDecoder.decode("", 103047836), StringDecoder.decode("", 895397757), StringDecoder.decode("", 1967719832), StringDecoder.decode("", 424364467), StringDecoder.decode("", -1909748074), StringDecoder.decode("", 2028809588), StringDecoder.decode("", 1733627761), StringDecoder.decode("", 1148776685), StringDecoder.decode("", 1051229244), StringDecoder.decode("", -992227897), StringDecoder.decode("", -947052246), StringDecoder.decode("", -310454050), StringDecoder.decode("", -535298562), StringDecoder.decode("", 66475509), StringDecoder.decode("", 670644445), StringDecoder.decode("", -649921572), StringDecoder.decode("", -481617776), StringDecoder.decode("", -183803500), StringDecoder.decode("", -394355620), StringDecoder.decode("", 202772031) };
    }

}
