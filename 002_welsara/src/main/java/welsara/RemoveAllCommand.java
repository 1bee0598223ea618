/*
 * Command that removes every active punishment of one player, across all punishment types.
 * execute2 resolves the player, opens a session and binds it to the database's connection holder,
 * calls removeActive once per type, then passes all removed entries together to the shared run2
 * handling. The two RemovalCommand methods simply delegate to CommandSupport with this command.
 */
package welsara;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.collections.ArraysKt;
import kotlin.Unit;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RemoveAllCommand extends AbstractCommand implements RemovalCommand {
    /**
     * Filled once by the static block, which runs before any constructor. strings[0] is the
     * command name passed to AbstractCommand.
     */
    private static String[] strings;

    static {
        initStrings();
    }

    public RemoveAllCommand(@NotNull PluginHost container) {
        super(strings[0], container);
    }

    @Override
    public int execute(
        @NotNull PluginHost container,
        @NotNull String[] args,
        @NotNull Collection historyHandlers,
        int historyEntry
    ) {
        return CommandSupport.execute(this, container, args, historyHandlers, historyEntry);
    }

    @Override
    public void run2(
        @NotNull TargetInfo target,
        @NotNull String[] args,
        @NotNull List messages,
        @NotNull AbstractCommand source
    ) throws SQLException {
        CommandSupport.run2(this, target, args, messages, source);
    }

    private static final void initStrings() {
        strings = new String[] {
            StringDecoder.a("", 1982876707)
        };
    }

    @Override
    public void execute2(
        @NotNull CommandSender2 sender,
        @NotNull String[] args
    ) {
        try {
            // The int returned here, computed from an empty collection and index 0, is passed
            // unchanged to every removeActive call below.
            int result = CommandSupport.executeWithDefaults(
                this,
                getContainer(),
                args,
                (Collection) CollectionsKt.emptyList(),
                0,
                8,
                null
            );
            // The first argument is taken as the player. ArraysKt.first throws
            // NoSuchElementException if args is empty.
            String arg = CommandHelper.resolvePlayerName(this, (String) ArraysKt.first(args));
            SqlDatabase database = getDatabase();
            try {
                DatabaseSession session = database.openSession(false);
                // The session is published in the connection holder so code called below can reach
                // it. The outer finally always removes it, including on the early return.
                database.getConnectionHolder().set(session);
                Closeable closeable = (Closeable) session;
                Throwable throwable = (Throwable) null;
                try {
                    TargetInfo targetInfo = CommandHelper.lookupPunishment(
                        this,
                        arg,
                        false
                    );
                    String uuid = targetInfo.getUuid();
                    // A target without a uuid stops the command with the player-not-found message
                    // and a WelsaRaException, so no removal runs.
                    if (uuid == null) {
                        BaseTask.defaultHandler.fail((Object) Messages.playerNotFound);
                        throw new WelsaRaException();
                    }
                    String reason = CommandHelper.getPermissionValue$default(
                            this,
                            sender,
                            args,
                            null,
                            4,
                            null
                    );
                    // Each type is tried in declaration order (BAN, MUTE, WARN, KICK), and all
                    // removed entries are gathered into one list in that order.
                    PunishmentType2[] types = PunishmentType2.all();
                    Collection entries = (Collection) new ArrayList<>();

                    for (PunishmentType2 type : types) {
                        CollectionsKt.addAll(entries, (Iterable) session.removeActive(uuid, type, reason, result));
                    }

                    // The list is empty when nothing was active; run2WithDefaults receives it
                    // anyway.
                    CommandSupport.run2WithDefaults(this, targetInfo, args, CollectionsKt.toList((Iterable) (List) entries), null, 8, null);
                    Unit unit = Unit.INSTANCE;
                } catch (Throwable caught) {
                    throwable = caught;
                    throw caught;
                } finally {
                    // Closes the session and adds any error from closing to a failure from the
                    // block instead of hiding that failure.
                    CloseableKt.closeFinally(closeable, throwable);
                }
            } catch (SQLException e) {
                // An SQLException that counts as a connection error ends the command quietly; any
                // other SQLException is rethrown.
                if (!database.isConnectionError((Throwable) e)) {
                    throw (Throwable) e;
                }
                return;
            } finally {
                database.getConnectionHolder().remove();
            }
        } catch (Throwable undeclared) {
            // Everything, including a checked SQLException, leaves undeclared, because execute2
            // declares no exceptions.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public CharSequence describe() {
        return (CharSequence) Messages.cleanupDescription;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
