/*
 * Polls the cross-server sync table on a repeating scheduler task and hands new rows to registered
 * ReplyListeners. register() reloads the configuration. When the storage type is not local and the
 * config reports registered, it schedules this task with the idle timeout as both delay and
 * period. Each run() claims the running flag so overlapping ticks are skipped. It then opens a
 * session, publishes it in the database's connection holder, and polls from the last processed
 * position, keeping the position returned. Afterwards it clears the holder and the flag. The
 * SqlDatabase is resolved lazily on first use.
 */
package welsara;
import kotlin.io.CloseableKt;
import kotlin.Triple;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.jetbrains.annotations.NotNull;

public final class SyncQueueTask extends AbstractDatabase implements Runnable {
    /**
     * Resolved by SqlDatabaseLookup on the first getDatabase() call, not at construction.
     */
    private final Lazy lazyDatabase = LazyKt.lazy((Function0) new SqlDatabaseLookup(this));
    /**
     * True only while a poll is in progress; it keeps two ticks from polling at once.
     */
    private final AtomicBoolean running = new AtomicBoolean();
    /**
     * Three AtomicLongs handed out as a Triple by getCounters().
     */
    private final Triple counters = new Triple(new AtomicLong(), new AtomicLong(), new AtomicLong());
    /**
     * Copy-on-write, so listeners can be added or removed while a poll iterates them.
     */
    private final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
    /**
     * -1 before the first poll. It changes only to the value pollSyncQueue returns, and each poll
     * starts where the last one ended.
     */
    private long lastProcessed = -1L;
    protected static final char BYTE_ORDER_MARK;
    protected static final String EMPTY;
    protected static final SyncQueueTaskCompanion companion;

    static {
        EMPTY = "";
        BYTE_ORDER_MARK = '\ufeff';
        companion = new SyncQueueTaskCompanion(null);
    }

    public final boolean isRunning() {
        return this.running.get();
    }

    public final Triple getCounters() {
        return counters;
    }

    public final boolean addListener(@NotNull ReplyListener listener) {
        return this.listeners.add(listener);
    }

    private final SqlDatabase getDatabase() {
        return (SqlDatabase) this.lazyDatabase.getValue();
    }

    public final boolean register(@NotNull ReplyListener listener) {
        return this.addListener(listener);
    }

    public final boolean unregister(@NotNull ReplyListener listener) {
        return this.removeListener(listener);
    }

    @Override
    public void enable() {
        // Enabling simply runs the same registration.
        this.register();
    }

    public final boolean removeListener(@NotNull ReplyListener listener) {
        return this.listeners.remove(listener);
    }

    @Override
    public void register() {
        ConfigManager config = (ConfigManager) plugin.getProvider(ConfigManager.class);
        config.load();
        Config config2 = config.getConfig();
        // isSupported is true for any type SqlDatabase does not treat as local.
        if (SqlDatabase.LOGGER_CONTEXT.isSupported(config2.getStorageTypeRaw()) && config2.isRegistered()) {
            // The flag is cleared before scheduling so the first tick is not skipped.
            this.running.set(false);
            config2.getPlugin().runTaskTimer((Runnable) this, config2.getIdleTimeout(), config2.getIdleTimeout());
        }
    }

    @Override
    public void run() {
        // A tick that finds a poll still running returns at once, without waiting.
        if (this.running.compareAndSet(false, true)) {
            try {
                SqlDatabase database = getDatabase();
                try {
                    DatabaseSession session = database.openSession(false);
                    // The session is made visible to other code on this thread for the length of
                    // the poll.
                    database.getConnectionHolder().set(session);
                    Closeable closeable = (Closeable) session;
                    Throwable cause = null;
                    try {
                        this.lastProcessed = session.pollSyncQueue(this.listeners, this.lastProcessed);
                    } catch (Throwable t) {
                        cause = t;
                        throw t;
                    } finally {
                        // closeFinally closes the session. If the poll failed, a close failure is
                        // added to that failure as suppressed.
                        CloseableKt.closeFinally(closeable, cause);
                    }
                } catch (Exception e) {
                    // SQL errors are thrown undeclared, so they are picked out by type
                    if (!(e instanceof SQLException) || !database.isConnectionError(e)) {
                        // Everything except an SQLException the database calls a connection error
                        // is rethrown. A connection error ends this tick quietly, and the next
                        // tick tries again.
                        throw e;
                    }
                } finally {
                    // The holder is always cleared, so no closed session is left on the thread.
                    database.getConnectionHolder().remove();
                }
            } catch (Exception e) {
                if (!(e instanceof SQLException)) {
                    // Non-SQL exceptions reach the scheduler; SQL errors that get here go to
                    // handleError.
                    throw e;
                }
                getDatabase().handleError((Throwable) e);
            } finally {
                // Cleared on every path, so the next tick can poll.
                this.running.set(false);
            }
        }
    }

    public SyncQueueTask(@NotNull PluginHost pluginHost) {
        super(pluginHost);
    }
}
