/*
 * Runs an SqlCallable against a fresh session on behalf of a command sender. While the call runs,
 * the sender is bound to the broadcaster's thread-local store and the session to the database's
 * connection holder, and finally blocks remove both bindings. A TaskFailure is reported back to
 * the sender, connection errors are swallowed and other SQL errors go to handleError.
 */
package welsara;
import kotlin.io.CloseableKt;
import kotlin.Unit;

import java.io.Closeable;
import java.sql.SQLException;

final class ScheduledSessionTask implements Runnable {
    protected final SqlDatabase database;
    protected final CommandSender2 session;
    protected final SqlCallable handler;

    ScheduledSessionTask(SqlDatabase database, CommandSender2 session, SqlCallable handler) {
        this.database = database;
        this.session = session;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            MessageBroadcaster messageBroadcaster;
            messageBroadcaster = BaseTask.defaultHandler;
            CommandSender2 commandSender2 = this.session;
            try {
                // The sender is set before anything else and removed in the outermost finally, so
                // this binding never outlives the run, even if opening the session fails.
                messageBroadcaster.getLocalStore().set(commandSender2);
                try {
                    SqlDatabase sqlDatabase = this.database;
                    SqlCallable sqlCallable = this.handler;
                    try {
                        DatabaseSession connection = sqlDatabase.openSession(false);
                        sqlDatabase.getConnectionHolder().set(connection);
                        Closeable closeable = (Closeable) connection;
                        Throwable x = null;
                        try {
                            DatabaseSession it = (DatabaseSession) closeable;
                            sqlCallable.apply(it);
                            Unit result = Unit.INSTANCE;
                        } catch (Throwable invoked) {
                            x = invoked;
                            throw invoked;
                        } finally {
                            // The session closes before the connection holder is cleared in the
                            // enclosing finally.
                            CloseableKt.closeFinally(closeable, x);
                        }
                    } catch (SQLException e) {
                        // A connection error ends the task with no message; any other SQLException
                        // passes to the outer catch and then to handleError.
                        if (!sqlDatabase.isConnectionError(e)) {
                            throw e;
                        }
                    } finally {
                        sqlDatabase.getConnectionHolder().remove();
                    }
                } catch (TaskFailure e2) {
                    CommandSender2 commandSender22 = this.session;
                    CharSequence message = String.valueOf(e2.getReason());
                    BaseTask.defaultHandler.sendMessage(commandSender22, message);
                } catch (SQLException e3) {
                    this.database.handleError(e3);
                }
            } finally {
                messageBroadcaster.getLocalStore().remove();
            }
        } catch (Throwable undeclared) {
            // Any remaining throwable, checked or not, escapes run undeclared.
            throw sneakyThrow(undeclared);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
