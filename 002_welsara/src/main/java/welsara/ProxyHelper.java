/*
 * Adapts plugin logic to a BungeeCord proxy. Most methods reach the proxy through the host
 * registered in PluginRegistry, cast by asBungeePlugin, and read players, plugins, permissions or
 * groups from it. Event methods take a plain Object and branch on ServerConnectEvent, LoginEvent
 * or ChatEvent. Their unhandled cases go to ErrorsKt.throwError. The static initialiser must fill
 * the strings table first, because error texts, chat prefixes, defaults and the probed class and
 * method names all come from it. Callers share the singleton instance, since the constructor is
 * private.
 */
package welsara;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import net.md_5.bungee.api.ProxyServer;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.connection.PendingConnection;
import net.md_5.bungee.api.connection.ProxiedPlayer;
import net.md_5.bungee.api.event.ChatEvent;
import net.md_5.bungee.api.event.LoginEvent;
import net.md_5.bungee.api.event.ServerConnectEvent;
import net.md_5.bungee.api.plugin.Cancellable;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.plugin.PluginDescription;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.NotNull;

@Platform(value = 1)
final class ProxyHelper {
    /**
     * Set by a reflective probe in the static block. When true, sendMessage sets a LoginEvent
     * cancel reason directly as components; otherwise it delegates to LoginCancellerHolder.
     */
    private static boolean primaryApi;
    /**
     * Set by a second probe and read only through getLegacyApi.
     */
    private static boolean legacyApi;
    protected static final ProxyHelper instance;
    /**
     * Eighteen entries indexed by position, filled once by initStrings before any other static
     * state.
     */
    private static String[] strings;

    /**
     * Works in two passes. The first keeps each plugin whose hard depends contain the dependency,
     * falling back to its soft depends. A null plugin, description or set counts as not dependent,
     * and matching uses exact Set.contains. The second pass maps the kept plugins to their names.
     */
    public final List<String> getPluginsDependingOn(@NotNull String dependency) {
        Iterable<Plugin> plugins = asBungeePlugin(PluginRegistry.INSTANCE.getHost()).getProxy().getPluginManager().getPlugins();
        Collection<Plugin> dependents = new ArrayList<>();
        for (Plugin plugin : plugins) {
            PluginDescription description;
            Set<String> depends;
            boolean isDependent;
            if (plugin != null && (description = plugin.getDescription()) != null
                    && (depends = description.getDepends()) != null && depends.contains(dependency)) {
                isDependent = true;
            } else {
                PluginDescription softDescription;
                Set<String> softDepends;
                isDependent = plugin != null && (softDescription = plugin.getDescription()) != null
                        && (softDepends = softDescription.getSoftDepends()) != null && softDepends.contains(dependency);
            }
            if (isDependent) {
                dependents.add(plugin);
            }
        }
        // Presized to the number of dependents found in the first pass.
        Collection<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(dependents, 10));
        for (Plugin plugin : dependents) {
            PluginDescription description;
            String pluginName = plugin != null && (description = plugin.getDescription()) != null ? description.getName() : null;
            // Each name passes through Preconditions.requireNonNull before it is added.
            Preconditions.requireNonNull(pluginName);
            names.add(pluginName);
        }
        return (List<String>) names;
    }

    public final int getOnlineCount() {
        // Counts every player connected to the proxy, not those on one backend server.
        return asBungeePlugin(PluginRegistry.INSTANCE.getHost()).getProxy().getPlayers().size();
    }

    /**
     * Returns true if any config group of user grants the permission. Failing that, it checks the
     * groups of otherUser, and that second lookup runs only when the first finds nothing. Example:
     * user's groups lack it but one of otherUser's groups lists it, so the result is true.
     */
    public final boolean hasPermission(@NotNull String user, @NotNull String otherUser, @NotNull String permission) {
        try {
            ConfigurationAdapter configurationAdapter = asBungeePlugin(PluginRegistry.INSTANCE.getHost()).getProxy().getConfigurationAdapter();
            Collection<String> groups = configurationAdapter.getGroups(user);
            boolean found = false;
            for (String group : groups) {
                if (configurationAdapter.getPermissions(group).contains(permission)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Collection<String> otherGroups = configurationAdapter.getGroups(otherUser);
                boolean otherFound = false;
                for (String group : otherGroups) {
                    if (configurationAdapter.getPermissions(group).contains(permission)) {
                        otherFound = true;
                        break;
                    }
                }
                if (!otherFound) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            boolean isCastError = e instanceof ClassCastException;
            if (isCastError) {
                PluginRegistry.INSTANCE.getHost().getLogger().warning(strings[8]);
            }
            if (!(e instanceof IllegalStateException) && !isCastError) {
                throw e;
            }
            // Mask 2 marks the second logError parameter as defaulted, so the 0 passed beside it
            // is not used as its value.
            ConfigManager.logError$default((ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class), e, 0, 2, null);
            return false;
        }
    }

    public final boolean isOnlineMode2() {
        return asBungeePlugin(PluginRegistry.INSTANCE.getHost()).getProxy().getConfig().isOnlineMode();
    }

    /**
     * Builds a PlayerInfo from the name, UUID string and IP text of the connecting player.
     * ServerConnectEvent reads the player, and LoginEvent reads the pending connection, since no
     * player exists yet.
     */
    public final PlayerInfo toPlayerInfo(@NotNull Object object) {
        if (object instanceof ServerConnectEvent) {
            ProxiedPlayer proxiedPlayer = ((ServerConnectEvent) object).getPlayer();
            return new PlayerInfo(proxiedPlayer.getName(), proxiedPlayer.getUniqueId().toString(), proxiedPlayer.getAddress().getAddress().getHostAddress());
        }
        if (object instanceof LoginEvent) {
            PendingConnection connection = ((LoginEvent) object).getConnection();
            return new PlayerInfo(connection.getName(), connection.getUniqueId().toString(), connection.getAddress().getAddress().getHostAddress());
        }
        return (PlayerInfo) (Object) ErrorsKt.throwError();
    }

    /**
     * A ServerConnectEvent yields its target server's name. A LoginEvent has no target, so the
     * name comes from the SqlDatabase provider instead.
     */
    public final String getTargetName(@NotNull Object object) {
        if (object instanceof ServerConnectEvent) {
            return ((ServerConnectEvent) object).getTarget().getName();
        }
        if (object instanceof LoginEvent) {
            return ((SqlDatabase) PluginRegistry.INSTANCE.getHost().getProvider(SqlDatabase.class)).getServerName();
        }
        return (String) (Object) ErrorsKt.throwError();
    }

    public final Object getPlugin2(@NotNull String name) {
        // Uses the global ProxyServer rather than the registered host, so it works before a host
        // is registered.
        return ProxyServer.getInstance().getPluginManager().getPlugin(name);
    }

    /**
     * Returns the thread factory of the proxy scheduler's executor for this plugin, so new threads
     * are built the way the scheduler builds them. A null executor throws with strings[1], and the
     * cast requires a ThreadPoolExecutor.
     */
    public final ThreadFactory getThreadFactory2(@NotNull PluginHost pluginHost) {
        BungeePlugin bungeePlugin = asBungeePlugin(pluginHost);
        ExecutorService executorService = bungeePlugin.getProxy().getScheduler().unsafe().getExecutorService((Plugin) bungeePlugin);
        if (executorService == null) {
            throw new NullPointerException(strings[1]);
        }
        return ((ThreadPoolExecutor) executorService).getThreadFactory();
    }

    /**
     * Uses the same two-step search as hasPermission, but compares group names ignoring case, so
     * "Admin" matches "admin". Only IllegalStateException is caught here; a ClassCastException
     * propagates.
     */
    public final boolean isInAnyGroup(@NotNull String user, @NotNull String otherUser, @NotNull String groupName) {
        try {
            ConfigurationAdapter configurationAdapter = asBungeePlugin(PluginRegistry.INSTANCE.getHost()).getProxy().getConfigurationAdapter();
            Collection<String> groups = configurationAdapter.getGroups(user);
            boolean found = false;
            for (String group : groups) {
                if (StringsKt.equals(group, groupName, true)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                Collection<String> otherGroups = configurationAdapter.getGroups(otherUser);
                boolean otherFound = false;
                for (String group : otherGroups) {
                    if (StringsKt.equals(group, groupName, true)) {
                        otherFound = true;
                        break;
                    }
                }
                if (!otherFound) {
                    return false;
                }
            }
            return true;
        } catch (IllegalStateException illegalStateException) {
            ConfigManager.logError$default((ConfigManager) PluginRegistry.INSTANCE.getHost().getProvider(ConfigManager.class), illegalStateException, 0, 2, null);
            return false;
        }
    }

    /**
     * Cancels any Cancellable event first. A ChatEvent gets its text rewritten as a prefix, then
     * staffName, then the original message. A LoginEvent gets the legacy-formatted message as its
     * cancel reason. A ServerConnectEvent disconnects the player only when shouldKick is set and
     * the player has no current server, meaning an initial join. A player who is switching servers
     * only has the switch cancelled.
     */
    public final void sendMessage(@NotNull Object object, @NotNull CharSequence message, @NotNull String staffName, boolean shouldKick) {
        CharSequence charSequence = message;
        if (object instanceof Cancellable) {
            ((Cancellable) object).setCancelled(true);
        }
        Object object2 = object;
        if (object2 instanceof ChatEvent) {
            // The prefix depends on whether the text is a slash command: strings[10] for a
            // command, strings[11] for plain chat.
            boolean isCommand = StringsKt.startsWith(((ChatEvent) object).getMessage(), '/', false);
            ((ChatEvent) object).setMessage((isCommand ? strings[10] : strings[11]) + staffName + ((ChatEvent) object).getMessage());
        } else if (object2 instanceof LoginEvent) {
            if (primaryApi) {
                // fromLegacyText turns section-sign colour codes in the text into components.
                BaseComponent[] baseComponentArray = TextComponent.fromLegacyText(charSequence.toString());
                ((LoginEvent) object).setCancelReason(Arrays.copyOf(baseComponentArray, baseComponentArray.length));
            } else {
                // Used when the probe for the component-based setter failed.
                LoginCancellerHolder.defaultInstance.setCancelReason2(object, charSequence);
            }
        } else if (object2 instanceof ServerConnectEvent && shouldKick && ((ServerConnectEvent) object).getPlayer().getServer() == null) {
            ProxiedPlayer proxiedPlayer = ((ServerConnectEvent) object).getPlayer();
            BaseComponent[] baseComponentArray = TextComponent.fromLegacyText(charSequence.toString());
            proxiedPlayer.disconnect(Arrays.copyOf(baseComponentArray, baseComponentArray.length));
        }
    }

    /**
     * Does nothing for a LoginEvent, where no player can receive messages yet. A
     * ServerConnectEvent messages the player only while still connected, and any other type goes
     * to throwError.
     */
    public final void sendLegacyMessage(@NotNull Object object, @NotNull CharSequence message) {
        if (object instanceof LoginEvent) {
            return;
        }
        if (object instanceof ServerConnectEvent) {
            if (((ServerConnectEvent) object).getPlayer().isConnected()) {
                ProxiedPlayer proxiedPlayer = ((ServerConnectEvent) object).getPlayer();
                BaseComponent[] baseComponentArray = TextComponent.fromLegacyText(message.toString());
                proxiedPlayer.sendMessage(Arrays.copyOf(baseComponentArray, baseComponentArray.length));
            }
            return;
        }
        ErrorsKt.throwError();
    }

    public final void send(@NotNull CommandSender2 target, @NotNull String json) {
        target.sendJsonMessage(json);
    }

    public final boolean getLegacyApi() {
        return legacyApi;
    }

    /**
     * A null host throws with strings[0]. A host of another type fails the cast with
     * ClassCastException, which hasPermission catches and logs.
     */
    public final BungeePlugin asBungeePlugin(@NotNull PluginHost pluginHost) {
        if (pluginHost == null) {
            throw new NullPointerException(strings[0]);
        }
        return (BungeePlugin) pluginHost;
    }

    private ProxyHelper() {
    }

    /**
     * Kotlin-style default filler. Mask bit 2 replaces the message with strings[12], bit 4
     * replaces staffName with strings[13], and bit 8 forces shouldKick to true. Example: mask 6
     * replaces message and name but keeps shouldKick as passed; marker is ignored.
     */
    public static void sendMessage$default(ProxyHelper helper, Object object, CharSequence charSequence, String string, boolean shouldKick, int mask, Object marker) {
        if ((mask & 2) != 0) {
            charSequence = (CharSequence) strings[12];
        }
        if ((mask & 4) != 0) {
            string = strings[13];
        }
        if ((mask & 8) != 0) {
            shouldKick = true;
        }
        helper.sendMessage(object, charSequence, string, shouldKick);
    }

    /**
     * The sender's handle must be a ProxiedPlayer, and a null handle throws with strings[9]. The
     * JSON is parsed into chat components for the disconnect screen.
     */
    public void disconnectWithJson(@NotNull CommandSender2 commandSender2, @NotNull String json) {
        Object object = commandSender2.getHandle();
        if (object == null) {
            throw new NullPointerException(strings[9]);
        }
        ProxiedPlayer proxiedPlayer = (ProxiedPlayer) object;
        BaseComponent[] baseComponentArray = ComponentSerializer.parse(json);
        proxiedPlayer.disconnect(Arrays.copyOf(baseComponentArray, baseComponentArray.length));
    }

    /**
     * Builds the whole table locally and publishes it by one assignment at the end.
     */
    private static final void initStrings() {
        String[] stringArray = new String[18];
        stringArray[0] = StringDecoder.decode("", 1410116848);
        stringArray[1] = StringDecoder.decode("", 1064479099);
        stringArray[2] = StringDecoder.decode("", -425568741);
        stringArray[3] = StringDecoder.decode("", 532285958);
        stringArray[4] = StringDecoder.decode("", -99305424);
        stringArray[5] = StringDecoder.decode("", -63557254);
        stringArray[6] = StringDecoder.decode("", -1333922554);
        stringArray[7] = StringDecoder.decode("", -1927217021);
        stringArray[8] = StringDecoder.decode("", 1793606509);
        stringArray[9] = StringDecoder.decode("", 355668594);
        stringArray[10] = StringDecoder.decode("", -92634869);
        stringArray[11] = StringDecoder.decode("", 1901015115);
        stringArray[12] = StringDecoder.decode("", -428099621);
        stringArray[13] = StringDecoder.decode("", 1536765572);
        stringArray[14] = StringDecoder.decode("", -907901250);
        stringArray[15] = StringDecoder.decode("", -1700656407);
        stringArray[16] = StringDecoder.decode("", 936841017);
        stringArray[17] = StringDecoder.decode("", -250882882);
        strings = stringArray;
    }

    static {
        // Order matters here. initStrings must run first because both probes read strings[14] to
        // strings[17]. A ClassNotFoundException from Class.forName is not caught by the inner
        // handlers, so it reaches the outer catch and fails class initialisation.
        try {
            ProxyHelper.initStrings();
            instance = new ProxyHelper();
            // Provisional values, overwritten by the probe results below.
            primaryApi = true;
            legacyApi = true;
            // Probe which proxy API methods are available at runtime
            boolean hasPrimary;
            try {
                // getMethod finds a public no-argument method, including one inherited from a
                // superclass.
                Class.forName(strings[14]).getMethod(strings[15]);
                hasPrimary = true;
            } catch (NoSuchMethodException noSuchMethodException) {
                hasPrimary = false;
            }
            primaryApi = hasPrimary;
            boolean hasLegacy;
            try {
                // getDeclaredMethod only sees methods declared on that class itself, of any
                // visibility, taking one String parameter.
                Class.forName(strings[16]).getDeclaredMethod(strings[17], String.class);
                hasLegacy = true;
            } catch (NoSuchMethodException noSuchMethodException) {
                hasLegacy = false;
            }
            legacyApi = hasLegacy;
        } catch (Throwable throwable) {
            // The original throwable escapes unchanged. The throw keyword only satisfies the
            // compiler, since sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call, and the erased cast does nothing at
        // runtime, so checked exceptions pass through undeclared.
        throw (T) thrown;
    }
}
