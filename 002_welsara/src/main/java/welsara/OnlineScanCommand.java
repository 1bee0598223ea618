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
                CommandSender2[] var6 = getContainer().getOnlineSenders();
                Collection var14 = (Collection) (new ArrayList());

                for (CommandSender2 var8 : var6) {
                    if (!Intrinsics.areEqual(var8, sender)) {
                        var14.add(var8);
                    }
                }

                List targets = (List) var14;
                SqlDatabase database = getDatabase();

                try {
                    DatabaseSession var7 = database.openSession(false);
                    database.getConnectionHolder().set(var7);
                    Closeable closeable = (Closeable) var7;
                    Throwable var17 = null;

                    try {
                        CommandHelper.sendToCurrentSender(this, PlaceholdersKt.replaceAllPlaceholders(
                                (CharSequence) Messages.scanStarted.replace(strings10[1], Integer.valueOf(targets.size()))));

                        for (CommandSender2 player : (Iterable<CommandSender2>) targets) {
                            HistoryLookup history = new HistoryLookup(cmd, player.getName(), null, false, 0, 14, null).execute();
                            if (!history.hasError()) {
                                int count = history.getCount();
                                if (count >= getScheduler().getConfig().getAlertThreshold()) {
                                    CommandHelper.sendToCurrentSender(this,
                                            (CharSequence) StringUtilsKt.replaceAllPairs(PlaceholdersKt.replaceTarget((CharSequence) Messages.scanResult, player), new CharSequence[]{(CharSequence) strings10[3], (CharSequence) history.getSummary()}));
                                }
                            }
                        }
                    } catch (Throwable error) {
                        var17 = error;
                        throw error;
                    } finally {
                        CloseableKt.closeFinally(closeable, var17);
                    }
                } catch (SQLException var22) {
                    if (!database.isConnectionError((Throwable) var22)) {
                        throw var22;
                    }
                    return;
                } finally {
                    database.getConnectionHolder().remove();
                }
                return;
            }
            Intrinsics.throwNpe();
            throw null;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public boolean requiresArguments() {
        return false;
    }

    public OnlineScanCommand(@NotNull PluginHost pluginHost) {
        super(strings10[4], pluginHost);
    }

    private static String[] strings10;

    static {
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
