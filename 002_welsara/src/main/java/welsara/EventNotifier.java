/*
 * Delivers plugin events to the listeners registered through the public Events API. Each dispatch
 * method fetches the listener collection from the Events singleton. Only when that collection
 * holds listeners does it build a task around it and hand the task to PluginHost.runNow. Each call
 * method invokes one listener callback and routes any Throwable to logError, so one failing
 * listener does not stop the caller. toEntry maps an internal Punishment onto the public Entry
 * type. The class is a singleton whose messages table is filled in its static initializer before
 * INSTANCE is created.
 */
package welsara;

import java.util.Collection;

import welsara.api.Entry;
import welsara.api.Events;
import welsara.api.Events.Listener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class EventNotifier {

    protected static final EventNotifier INSTANCE;
    private static String[] messages;

    static {
        initStrings();
        INSTANCE = new EventNotifier();
    }

    private EventNotifier() {
        super();
    }

    public final void dispatchBroadcastSent(@NotNull PluginHost container, @NotNull String message, @Nullable String staffUuid) {
        Collection listeners = getListeners();
        int padding = 0;
        int padding2 = 0;
        // With no listeners, no task is created or scheduled at all.
        if (!listeners.isEmpty()) {
            container.runNow(
                    new BroadcastSentTask(listeners, container, message, staffUuid));
        }
    }

    public final void dispatchEntryAdded(@NotNull PluginHost container, @NotNull Punishment inst) {
        Collection listeners = getListeners();
        int padding = 0;
        int padding2 = 0;
        if (!listeners.isEmpty()) {
            Entry entry = INSTANCE.toEntry(inst);
            container.runNow(
                    new EventDispatchTask(listeners, container, inst));
        }
    }

    public final void dispatchEntryRemoved(@NotNull PluginHost container, @NotNull Punishment inst) {
        Collection listeners = getListeners();
        int padding = 0;
        int padding2 = 0;
        if (!listeners.isEmpty()) {
            container.runNow(
                    new RemovedEntryTask(listeners, container, inst));
        }
    }

    public final void callBroadcastSent(@NotNull Listener listener, @NotNull String message, @Nullable String staffUuid) {
        int padding = 0;
        int padding2 = 0;
        // Catches Throwable, so Errors thrown by listener code are logged as well. The log goes to
        // the host held by PluginRegistry, not to a host passed by the caller.
        try {
            listener.broadcastSent(
                    message, staffUuid);
        } catch (Throwable catched) {
            logError(
                PluginRegistry.INSTANCE.getHost(),
                catched
            );
        }
    }

    public final void callEntryAdded(@NotNull Listener listener, @NotNull Entry entry) {
        int padding = 0;
        int padding2 = 0;
        try {
            listener.entryAdded(entry);
        } catch (Throwable catched) {
            logError(
                PluginRegistry.INSTANCE.getHost(),
                catched
            );
        }
    }

    public final void callEntryRemoved(@NotNull Listener listener, @NotNull Entry entry) {
        int padding = 0;
        int padding2 = 0;
        try {
            listener.entryRemoved(entry);
        } catch (Throwable catched) {
            logError(
                PluginRegistry.INSTANCE.getHost(),
                catched
            );
        }
    }

    /**
     * Throws a NullPointerException with a message from the table when Events.get() returns null.
     * The cast assumes the EventsImpl implementation and fails with a ClassCastException for any
     * other one.
     */
    private final Collection getListeners() {
        Events ins = Events.get();
        if (ins == null) throw new NullPointerException(messages[2]);
        return (Collection)((EventsImpl) ins).getListeners();
    }

    /**
     * The reason goes through String.valueOf, so a null reason becomes the text "null" in the
     * Entry rather than a null field.
     */
    public final Entry toEntry(@NotNull Punishment inst) {
        int padding = 0;
        int padding2 = 0;
        Punishment _inst = inst;
        int padding3 = 0;
        return (Entry)(new DurationEntry(
                _inst.getSerialId(),
                _inst.getType().getName(),
                _inst.getUuid(),
                _inst.getIp(),
                String.valueOf(_inst.getReason()),
                _inst.getExecutorUuid(),
                _inst.getExecutorName(),
                _inst.getRemovedByUuid(),
                _inst.getRemovedByName(),
                _inst.getRemovalReason(),
                _inst.getDateStart(),
                _inst.getDateEnd(),
                _inst.getServerScope(),
                _inst.getServerOrigin(),
                _inst.isSilent(),
                _inst.isIpban(),
                _inst.isCancelable()
        ));
    }

    /**
     * Always logs one severe line. A second severe line is added only when the throwable is an
     * Exception rather than an Error, and the stack trace is then printed to standard error.
     */
    public final void logError(@NotNull PluginHost container, @NotNull Throwable exception) {
        container.getLogger().severe(
            messages[0]
        );
        Throwable _t = exception;
        if (_t instanceof Exception) {
            container.getLogger().severe(
                    messages[1]
            );
        }
        exception.printStackTrace();
    }

    private static final void initStrings() {
        messages = new String[] {
                StringDecoder.a("", -1070241204),
                StringDecoder.a("", 556945686),
                StringDecoder.a("", -603097389)
        };
    }

}
