/*
 * Lists the stored punishments for one player. It resolves the player from the first argument and
 * reads an entry limit. It opens a database session and publishes it through the database's
 * connection holder, so placeholder helpers called while formatting can reach it. It then sends a
 * header followed by one line per punishment up to the limit. The holder is cleared in a finally
 * block, and checked exceptions are rethrown unwrapped.
 */
package welsara;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class ListCommand extends AbstractCommand {
    @Override
    public void execute2(@NotNull final CommandSender2 holder, @NotNull final String[] args) {
        try {
            // ArraysKt.first throws NoSuchElementException when args is empty, so at least the
            // name argument is required.
            final String name = (String) ArraysKt.first(args);
            final String resolved = CommandHelper.resolvePlayerName(this, name);
            // The limit is read from the second argument position, with 10 passed as the default.
            final int limit = ArgumentUtils.getInt(args, 1, 10);
            final SqlDatabase db2 = this.getDatabase();

            try {
                final DatabaseSession connection = db2.openSession(false);
                // PlaceholdersKt.replaceAllPlaceholders and replaceWithTarget read the session
                // from this holder. Without it, each entry line would log a warning and be sent as
                // the raw template.
                db2.getConnectionHolder().set(connection);

                final Closeable closeable = (Closeable) connection;
                // Kotlin use-pattern: cause records the primary failure so closeFinally can close
                // the session without hiding that failure.
                Throwable cause = null;
                try {
                    List<Punishment> list = connection.findPunishments(resolved);
                    if (list.isEmpty()) {
                        // With no rows, noEntries is reported and WelsaRaException aborts the
                        // command. The session is still closed and the holder cleared by the
                        // finally blocks.
                        BaseTask.defaultHandler.fail(Messages.noEntries);
                        throw new WelsaRaException();
                    }
                    // The header's first placeholder gets the resolved name and the second gets
                    // the limit. Count placeholders are then filled from the session held in the
                    // holder.
                    CommandHelper.sendToCurrentSender(this, PlaceholdersKt.replaceAllPlaceholders((CharSequence) PlaceholdersKt.replacePlaceholder(
                            (CharSequence) Messages.listHeader.replace(strings11[0], resolved), (CharSequence) strings11[1],
                            Integer.valueOf(limit))));

                    // take keeps at most limit entries in list order. For example, 25 punishments
                    // with limit 10 send 10 lines, and 3 punishments send 3 lines.
                    Iterable limited = CollectionsKt.take((Iterable) list, limit);
                    Iterator iterator = limited.iterator();
                    while (iterator.hasNext()) {
                        Punishment punishmentRecord2 = (Punishment) iterator.next();
                        CommandHelper.sendToCurrentSender(this, PlaceholdersKt.replaceWithTarget((CharSequence) Messages.listEntry, punishmentRecord2));
                    }
                } catch (Throwable t) {
                    cause = t;
                    throw t;
                } finally {
                    CloseableKt.closeFinally(closeable, cause);
                }
            } catch (final SQLException error) {
                // Connection errors end the command with no further output; any other SQLException
                // propagates.
                if (db2.isConnectionError(error)) {
                    return;
                }
                throw error;
            } finally {
                // Runs whether or not the session opened, so a closed session is never left for
                // later placeholder lookups.
                db2.getConnectionHolder().remove();
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions such as SQLException leave a method that declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Three texts: the two header placeholder names used in execute2 and the command name passed
     * to the superclass.
     */
    private static String[] strings11;

    static {
        initStrings11();
    }

    private static final void initStrings11() {
        strings11 = new String[] {
                StringDecoder.decode("", 350678770),
                StringDecoder.decode("", -1010154209),
                StringDecoder.decode("", -916548205)
        };
    }

    public ListCommand(@NotNull final PluginHost plugin) {
        // The command name comes from the static table, which is filled before any constructor
        // runs.
        super(strings11[2], plugin);
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as-is. The RuntimeException
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

}
