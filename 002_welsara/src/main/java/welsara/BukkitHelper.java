/*
 * Adapts the Bukkit server API for the rest of the code through the single INSTANCE, and most
 * server lookups resolve the host from PluginRegistry and cast it to a Bukkit Plugin through
 * toPlugin. Methods that handle events take a plain Object, branch on the concrete Bukkit event
 * type and, for any other type, throw UnsupportedTypeException through throwUnsupportedType.
 * Exception messages, channel names, log text and default arguments are read by index from
 * stringTable, which the static initializer fills before INSTANCE is created. Throwables caught
 * inside the helpers are rethrown unchanged through sneakyThrow.
 */
package welsara;
import kotlin.collections.CollectionsKt;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.jetbrains.annotations.NotNull;

@Platform(value = 0)
final class BukkitHelper {
    /**
     * Never read by the shown code.
     */
    protected static final String EMPTY;
    protected static final BukkitHelper INSTANCE;
    /**
     * Filled once by initStrings; every method that builds a message or channel name indexes into
     * it, so it must be set before any call.
     */
    private static String[] stringTable;

    static {
        EMPTY = "";
        // Runs before INSTANCE is built, so the instance never sees a null table.
        initStrings();
        INSTANCE = new BukkitHelper();
    }

    /**
     * Private so INSTANCE stays the only instance.
     */
    private BukkitHelper() {
    }

    public final boolean isPluginPresent(@NotNull String pluginName) {
        return toPlugin(PluginRegistry.INSTANCE.getHost()).getServer().getPluginManager().getPlugin(pluginName) != null;
    }

    public final Object getOfflinePlayer(@NotNull UUID uuid) {
        return toPlugin(PluginRegistry.INSTANCE.getHost()).getServer().getOfflinePlayer(uuid);
    }

    /**
     * Goes through the offline-player lookup, so the result is an OfflinePlayer handle whether or
     * not that player is connected.
     */
    public final Object getPlayer(@NotNull UUID uuid) {
        return this.getOfflinePlayer(uuid);
    }

    /**
     * A null host throws NullPointerException; a host that is not a Bukkit Plugin fails the cast
     * with ClassCastException.
     */
    public final Plugin toPlugin(@NotNull PluginHost host) {
        if (host == null) {
            throw new NullPointerException(stringTable[0]);
        }
        return (Plugin) host;
    }

    /**
     * Three passes: collect every loaded plugin's description, keep those whose hard or soft
     * depend list contains pluginName, then map them to names. Example: A depends on X, B
     * soft-depends on X and C on nothing, so asking for X gives [A, B] in the plugin manager's
     * order. Matching uses List.contains and is therefore case-sensitive.
     */
    public final List getDependentPluginNames(@NotNull String pluginName) {
        Plugin[] plugins = Bukkit.getServer().getPluginManager().getPlugins();
        Collection descriptions = new ArrayList<>(plugins.length);
        for (Plugin plugin : plugins) {
            Preconditions.checkNotNull(plugin, stringTable[9]);
            descriptions.add(plugin.getDescription());
        }
        Collection dependents = new ArrayList<>();
        for (Object element : (List) descriptions) {
            PluginDescriptionFile description = (PluginDescriptionFile) element;
            Preconditions.checkNotNull(description, stringTable[10]);
            if (description.getDepend().contains(pluginName) || description.getSoftDepend().contains(pluginName)) {
                dependents.add(element);
            }
        }
        Iterable dependentList = (Iterable) (List) dependents;
        // The list is a Collection, so the initial capacity is its size and the default of 10 is
        // not used.
        Collection names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dependentList, 10));
        for (Object element : dependentList) {
            PluginDescriptionFile description = (PluginDescriptionFile) element;
            Preconditions.checkNotNull(description, stringTable[11]);
            names.add(description.getName());
        }
        return (List) names;
    }

    public final Object getPlugin(@NotNull String pluginName) {
        return Bukkit.getServer().getPluginManager().getPlugin(pluginName);
    }

    public final Object getPlugin3(@NotNull String pluginName) { return this.getPlugin(pluginName); }

    /**
     * A command event's message still carries its leading slash.
     */
    public final String getChatMessage(@NotNull Object object) {
        if (object instanceof AsyncPlayerChatEvent) {
            return ((AsyncPlayerChatEvent) object).getMessage();
        }
        if (object instanceof PlayerCommandPreprocessEvent) {
            return ((PlayerCommandPreprocessEvent) object).getMessage();
        }
        this.throwUnsupportedType(object);
        // Never reached because throwUnsupportedType always throws, but the compiler needs a throw
        // to end the method.
        throw new WelsaRaException();
    }

    public final boolean isPrimaryThread() {
        return toPlugin(PluginRegistry.INSTANCE.getHost()).getServer().isPrimaryThread();
    }

    /**
     * Throws if the object is not an OfflinePlayer; the name can be null for a player the server
     * has never seen, so it is checked before being returned.
     */
    public final String getPlayerName(@NotNull Object object) {
        if (object == null) {
            throw new NullPointerException(stringTable[7]);
        }
        String name = ((OfflinePlayer) object).getName();
        Preconditions.requireNonNull(name);
        return name;
    }

    public final void registerOutgoingChannel(@NotNull String channel) {
        toPlugin(PluginRegistry.INSTANCE.getHost()).getServer().getMessenger().registerOutgoingPluginChannel(toPlugin(PluginRegistry.INSTANCE.getHost()), channel);
    }

    /**
     * Only AsyncPlayerPreLoginEvent is supported. A missing UUID throws with the event class and
     * player name in the message; a missing address gives a null host address and logs a warning
     * unless silent is true.
     */
    public final PlayerInfo createPlayerData(@NotNull Object object, boolean silent) {
        try {
            if (object instanceof AsyncPlayerPreLoginEvent) {
                AsyncPlayerPreLoginEvent event = (AsyncPlayerPreLoginEvent) object;
                String name = event.getName();
                UUID uuid = event.getUniqueId();
                if (uuid == null) {
                    throw new NullPointerException(event.getClass().getSimpleName() + stringTable[12] + name + ')');
                }
                InetAddress address = event.getAddress();
                String hostAddress;
                if (address != null) {
                    hostAddress = address.getHostAddress();
                } else {
                    if (!silent) {
                        PluginRegistry.INSTANCE.getHost().getLogger().warning(event.getClass().getSimpleName() + stringTable[13] + name + ')');
                    }
                    hostAddress = null;
                }
                return new PlayerInfo(event.getName(), uuid.toString(), hostAddress);
            }
            this.throwUnsupportedType(object);
            throw new WelsaRaException();
        } catch (Throwable throwable) {
            // Every failure, including UnsupportedTypeException, leaves as the original throwable
            // rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    private static final void initStrings() {
        stringTable = new String[]{StringDecoder.decode("", 1176683764), StringDecoder.decode("", 1849177505), StringDecoder.decode("", 2010541719), StringDecoder.decode("", 915122584), StringDecoder.decode("", -763525238), StringDecoder.decode("", 456742598), StringDecoder.decode("", -517279532), StringDecoder.decode("", 397555029), StringDecoder.decode("", 1568573595), StringDecoder.decode("", 1420814932), StringDecoder.decode("", -701667062), StringDecoder.decode("", -112435567), StringDecoder.decode("", 134072496), StringDecoder.decode("", -2144955772), StringDecoder.decode("", 520060871), StringDecoder.decode("", -1461294053), StringDecoder.decode("", 897764262)};
    }

    /**
     * Declared to return Void so call sites can follow it with a throw.
     */
    private final Void throwUnsupportedType(Object object) {
        try {
            throw (Throwable) new UnsupportedTypeException(object.getClass().getName());
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void cancel$default(BukkitHelper helper, Object object, CharSequence charSequence, String string, boolean cancel, String result, int mask, Object unused) { cancelWithMessageDefault(helper, object, charSequence, string, cancel, result, mask, unused); }

    public static void sendMessage$default(BukkitHelper helper, Object object, CharSequence charSequence, String string, boolean cancel, String result, int mask, Object unused) { cancelWithMessageDefault(helper, object, charSequence, string, cancel, result, mask, unused); }

    // Fills in the default arguments selected by the bits of mask, then delegates.
    public static void cancelWithMessageDefault(BukkitHelper helper, Object object, CharSequence charSequence, String string, boolean cancel, String result, int mask, Object unused) {
        if ((mask & 2) != 0) {
            charSequence = (CharSequence) stringTable[14];
        }
        if ((mask & 4) != 0) {
            string = stringTable[15];
        }
        if ((mask & 8) != 0) {
            cancel = true;
        }
        if ((mask & 0x10) != 0) {
            result = stringTable[16];
        }
        helper.cancelWithMessage(object, charSequence, string, cancel, result);
    }

    public final boolean isOutgoingChannelRegistered(@NotNull String channel) {
        return toPlugin(PluginRegistry.INSTANCE.getHost()).getServer().getMessenger().isOutgoingChannelRegistered(toPlugin(PluginRegistry.INSTANCE.getHost()), channel);
    }

    public final boolean isOnlineMode() {
        return toPlugin(PluginRegistry.INSTANCE.getHost()).getServer().getOnlineMode();
    }

    /**
     * Login events are refused with disallow, and result must exactly match a Result enum constant
     * name or valueOf throws IllegalArgumentException; copy and cancel are ignored there. Other
     * Cancellable events ignore message: chat gets its recipients cleared and copy prepended, and
     * a command gets '/' + copy before its text, so copy "x" on "/help" gives "/x/help". Any other
     * type throws.
     */
    public final void cancelWithMessage(@NotNull Object object, @NotNull CharSequence message, @NotNull String copy, boolean cancel, @NotNull String result) {
        if (object instanceof AsyncPlayerPreLoginEvent) {
            ((AsyncPlayerPreLoginEvent) object).disallow(AsyncPlayerPreLoginEvent.Result.valueOf(result), message.toString());
            return;
        }
        if (object instanceof PlayerLoginEvent) {
            ((PlayerLoginEvent) object).disallow(PlayerLoginEvent.Result.valueOf(result), message.toString());
            return;
        }
        if (object instanceof Cancellable) {
            if (cancel) {
                ((Cancellable) object).setCancelled(true);
            }
            if (object instanceof AsyncPlayerChatEvent) {
                AsyncPlayerChatEvent event = (AsyncPlayerChatEvent) object;
                try {
                    // Clearing recipients keeps the chat line from being delivered even when
                    // cancel is false.
                    event.getRecipients().clear();
                } catch (UnsupportedOperationException ignored) {
                    // the recipient set may be unmodifiable
                }
                event.setMessage(copy + event.getMessage());
            } else if (object instanceof PlayerCommandPreprocessEvent) {
                ((PlayerCommandPreprocessEvent) object).setMessage('/' + copy + ((PlayerCommandPreprocessEvent) object).getMessage());
            }
            return;
        }
        this.throwUnsupportedType(object);
        throw new WelsaRaException();
    }

    public final void sendPluginMessage(@NotNull CommandSender2 target, @NotNull String argument) {
        // Registers a channel only when the registration check fails, so repeated sends do not
        // register again.
        if (!isOutgoingChannelRegistered(stringTable[1])) {
            registerOutgoingChannel(stringTable[2]);
        }
        // The payload holds three writeUTF fields in order, each prefixed by a two-byte length: a
        // fixed table string, the target's name, then argument.
        ByteArrayDataOutput byteArrayDataOutput = ByteStreams.newDataOutput();
        byteArrayDataOutput.writeUTF(stringTable[3]);
        byteArrayDataOutput.writeUTF(target.getName());
        byteArrayDataOutput.writeUTF(argument);
        target.sendPluginMessage(stringTable[4], byteArrayDataOutput.toByteArray());
        PluginRegistry.INSTANCE.getHost().getLogger().info(stringTable[5] + target.getName() + stringTable[6]);
    }

    /**
     * Runs callable on the main server thread through the Bukkit scheduler. Blocking on the
     * returned Future from that thread would wait on work the same thread must do, so check
     * isPrimaryThread first.
     */
    public final Future callSync(@NotNull Callable callable) {
        Plugin plugin = this.toPlugin(PluginRegistry.INSTANCE.getHost());
        return plugin.getServer().getScheduler().callSyncMethod(plugin, callable);
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so nothing is wrapped. Callers write throw
        // sneakyThrow(...) so the compiler sees the statement end the method.
        throw (T) thrown;
    }
}
