/*
 * Scans every online player except the one who ran the command, looking for other accounts on the
 * same address through the lookup command's query. It opens one session and sets it in the
 * database's connection holder for the whole run, then sends a start message with the player
 * count. Each player whose account count reaches the configured alert threshold is then reported.
 * On every path the session is closed and the holder is cleared.
 */
package welsara;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class OnlineScanCommand extends AbstractCommand {
    @Override
    public void execute2(@NotNull CommandSender2 sender, @NotNull String[] arguments) {
        try {
            LookupCommand cmd = (LookupCommand) getContainer().getCommands().find(strings10[0]);
            if (cmd != null) {
                CommandSender2[] senders = getContainer().getOnlineSenders();
                Collection others = (Collection) (new ArrayList());

                for (CommandSender2 online : senders) {
                    // areEqual handles null as well, and leaves the player who runs the scan out
                    // of the targets.
                    if (!Intrinsics.areEqual(online, sender)) {
                        others.add(online);
                    }
                }

                List targets = (List) others;
                SqlDatabase database = getDatabase();

                try {
                    DatabaseSession session = database.openSession(false);
                    // The session is set before any lookup and removed in the outer finally, so a
                    // failing lookup never leaves it in the holder for this thread.
                    database.getConnectionHolder().set(session);
                    Closeable closeable = (Closeable) session;
                    Throwable closeError = null;

                    try {
                        // The start message replaces one placeholder with the number of targets,
                        // then all general placeholders.
                        CommandHelper.sendToCurrentSender(this, PlaceholdersKt.replaceAllPlaceholders(
                                (CharSequence) Messages.scanStarted.replace(strings10[1], Integer.valueOf(targets.size()))));

                        for (CommandSender2 player : (Iterable<CommandSender2>) targets) {
                            // Mask 14 drops the sender, the player's own account and the given
                            // limit. A player who is not found is therefore skipped silently, and
                            // the limit comes from the config.
                            HistoryLookup history = new HistoryLookup(cmd, player.getName(), null, false, 0, 14, null).execute();
                            // hasError means no stored player was found; such players are skipped
                            // without a message.
                            if (!history.hasError()) {
                                int count = history.getCount();
                                // The count leaves out the player's own account. With a threshold
                                // of 2, a player who shares the address with two other accounts is
                                // reported, while one with a single other account is not.
                                if (count >= getScheduler().getConfig().getAlertThreshold()) {
                                    CommandHelper.sendToCurrentSender(this,
                                            (CharSequence) StringUtilsKt.replaceAllPairs(PlaceholdersKt.replaceTarget((CharSequence) Messages.scanResult, player), new CharSequence[]{(CharSequence) strings10[3], (CharSequence) history.getSummary()}));
                                }
                            }
                        }
                    } catch (Throwable error) {
                        // The error is kept so that closeFinally can attach any failure from close
                        // to it instead of letting that failure hide it.
                        closeError = error;
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(closeable, closeError);
                    }
                } catch (SQLException e) {
                    // A connection failure ends the scan quietly. Any other SQL error is rethrown,
                    // and the outer catch passes it on unchecked.
                    if (!database.isConnectionError((Throwable) e)) {
                        throw e;
                    }
                    return;
                } finally {
                    database.getConnectionHolder().remove();
                }
                return;
            }
            // A missing lookup command makes the scan fail with a NullPointerException before any
            // session is opened.
            Intrinsics.throwNpe();
            throw null;
        } catch (Throwable undeclared) {
            // Every throwable, including the rethrown SQLException, leaves execute2 with its own
            // type, although the method declares none.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public boolean requiresArguments() {
        return false;
    }

    public OnlineScanCommand(@NotNull PluginHost pluginHost) {
        // The command name comes from the string table, which the static block fills first.
        super(strings10[4], pluginHost);
    }

    private static String[] strings10;

    static {
        // Runs when the class loads, before any constructor or execute2 reads the table.
        initStrings10();
    }

    private static final void initStrings10() {
        strings10 = new String[] {
                StringDecoder.decode("", 1218157750),
                StringDecoder.decode("", -679082091),
                StringDecoder.decode("", -1180376116),
                StringDecoder.decode("", 482981110),
                StringDecoder.decode("", 1699133203) };
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
