/*
 * Reports per-type punishment counts for one name to the current sender. It first checks that the
 * session is available, then recomputes the sender value through CommandHelper.getPermissionValue
 * and stores it back in the context. An exempt name is swapped for a fixed one. It counts each
 * enabled ColumnType once and sets each type's column value to the sender. It then sends one line
 * per type and finally records a timestamp on the session owner. apply is the SqlCallable entry
 * point receiving the session.
 */
package welsara;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

final class SyncActivePunishments extends Lambda implements SqlCallable {
    protected final TaskContext context;

    public final void broadcast(@NotNull DatabaseSession connection) throws IOException, SQLException {
        if (connection.isUnavailable()) {
            // An unavailable session reports a failure message and aborts with WelsaRaException
            // before anything is counted.
            BaseTask.defaultHandler.fail(Messages.unavailable);
            throw new WelsaRaException();
        }
        String applied = CommandHelper.getPermissionValue(context, context.getPunishment(), context.getDuration(), TaskContext.getSender(context));

        // Stored back so every later getSender call, including the column updates and message
        // text, sees the applied value.
        TaskContext.setSender(context, applied);
        // Exempt senders are counted under the fixed strings[0] name instead of their own.
        String name = ExemptionUtils.INSTANCE.isExempt(TaskContext.getSender(context)) ? strings[0] : TaskContext.getSender(context);
        ColumnType[] values = ColumnType.all();
        Collection filtered = (Collection)(new ArrayList());
        // Keeps ColumnType.all order, which is also the order of the lines sent.
        for (ColumnType it : values) {
            if (it.isEnabled()) {
                filtered.add(it);
            }
        }
        Iterable collectable = (List)filtered;
        // The capacity equals the number of enabled types, since the filtered input is a
        // collection.
        Collection mappedValues = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(collectable, 10)));
        Iterator iterator1 = collectable.iterator();
        while (iterator1.hasNext()) {
            ColumnType it = (ColumnType)iterator1.next();
            // Each enabled type is counted exactly once here; both loops below reuse these pairs
            // instead of querying again.
            mappedValues.add(PairFactory.pair(it, DatabaseSession.count$default(connection, it, name, false, 4, null)));
        }
        Iterable counts = (Iterable)((List)mappedValues);
        Iterator condition = counts.iterator();
        while (condition.hasNext()) {
            Pair it = (Pair)condition.next();
            // The column for each counted type is set to the sender, not to the count.
            context.getDatabase().getColumns().setValue((ColumnType)it.getFirst(), TaskContext.getSender(context));
        }
        Iterator messages = counts.iterator();
        while (messages.hasNext()) {
            Pair punishments = (Pair)messages.next();
            // Each line is: open, label, close, count, open, space, lowercase type name, suffix,
            // close, text, formatted sender, open, then a period.
            StringBuilder builder = new StringBuilder().append((Object) SqlTokens.open).append(strings[1]).append((Object) SqlTokens.close)
                    .append(((Number) punishments.getSecond()).longValue()).append((Object) SqlTokens.open).append(' ');
            String typeName = ((ColumnType) punishments.getFirst()).name();
            // Locale.ENGLISH keeps the lowercasing independent of the default locale, for example
            // avoiding a dotless i under Turkish rules.
            CommandHelper.sendToCurrentSender(context, (CharSequence) builder.append(typeName.toLowerCase(Locale.ENGLISH)).append(strings[3])
                    .append((Object) SqlTokens.close).append(strings[4])
                    .append(context.getMessages().format((Object) TaskContext.getSender(context)))
                    .append((Object) SqlTokens.open).append('.').toString());
        }

        // Recorded only after all lines are sent; an exception earlier skips it.
        connection.getOwner().record(System.nanoTime(), true, false, false);
    }

    @Override
    public Object apply(Object connection) throws IOException, SQLException {
        // The argument must be a DatabaseSession or the cast throws ClassCastException.
        // Unit.INSTANCE is returned as the Kotlin void result.
        broadcast((DatabaseSession)connection);
        return Unit.INSTANCE;
    }

    SyncActivePunishments(TaskContext context) {
        // Arity 1 matches apply's single session argument.
        super(1);
        this.context = context;
    }

    private static String[] strings;

    static {
        initStrings();
    }

    private static final void initStrings() {
        strings = new String[] {
                StringDecoder.decode("", -792768021),
                StringDecoder.decode("", -1331839970),
                StringDecoder.decode("", -2143256932),
                StringDecoder.decode("", -1674549951),
                StringDecoder.decode("", -103154716)
        };
    }

}
