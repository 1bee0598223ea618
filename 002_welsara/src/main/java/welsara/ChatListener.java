/*
 * Enforces mutes on chat and commands. Both handlers turn the Bukkit player into a CommandSender2,
 * check the chat-mute flag and look up a Punishment from the formatted event. Blocked input goes
 * to the chat handler's dispatch, with the punishment or null. Chat that passes may have
 * recipients removed when PunishmentManager holds toggled senders. The four providers are fetched
 * once in the constructor and shared by both handlers.
 */
package welsara;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.jetbrains.annotations.NotNull;

public final class ChatListener implements BukkitListener {
    private final ConfigManager messageFormatter;
    private final PunishmentManager channels;
    private final Settings chatManager;
    private final SqlDatabase config;
    private final PluginHost plugin;
    /**
     * Filled once by the static initializer from StringDecoder.decode. Index 2 is a permission,
     * and indexes 4 and 5 are a regex and its replacement.
     */
    private static String[] strings;

    public final Settings getChatManager() {
        return this.chatManager;
    }

    private final void dispatchMessage(Object event, CommandSender2 sender, Punishment punishment) {
        this.chatManager.getChatHandler().dispatch(event, sender, BukkitHelper.INSTANCE.getChatMessage(event), punishment);
    }

    public final PunishmentManager getChannels() {
        return this.channels;
    }

    @EventHandler(
            priority = EventPriority.LOWEST,
            ignoreCancelled = true
    )
    public final void onAsyncPlayerChat(@NotNull AsyncPlayerChatEvent event) {
        try {
            CommandSender2 sender = this.plugin.toUser(event.getPlayer());
            // A muted sender is dispatched with a null punishment before any formatting or lookup.
            if (this.chatManager.isChatMuted(sender)) {
                this.dispatchMessage(event, sender, null);
                return;
            }

            String formatted = this.messageFormatter.format(sender, event);
            // The lookup uses the formatted message and the database description, so it runs only
            // when the sender is not chat-muted.
            Punishment punishment = this.chatManager.findMute(sender.getUuid(), formatted, this.config.describe());
            if (punishment != null) {
                this.dispatchMessage(event, sender, punishment);
                return;
            }

            Set excluded = this.channels.toggledSenders;
            // Filtering runs only when someone has toggled, and only for senders without the
            // bypass permission at index 2.
            if (!excluded.isEmpty()) {
                if (!sender.hasPermission(strings[2])) {
                    try {
                        // Recipients matching ExcludeFilter are removed. If the recipient set
                        // cannot be changed, the exception is dropped and the message goes to
                        // everyone.
                        DefaultHelper.removeWhere((Iterable) event.getRecipients(), (SqlCallable) (new ExcludeFilter(sender, excluded)));
                    } catch (UnsupportedOperationException ignored) {
                    }
                }
            }
        } catch (NullPointerException exception) {
            // Only swallowed while the plugin is disabled or in the isReady state; otherwise rethrown
            if (this.plugin.isEnabled() && !this.plugin.isReady()) {
                // An exception rethrown here never reaches the logging call.
                throw exception;
            }

            ConfigManager.logError$default(this.messageFormatter, (Throwable) exception, 0, 2, null);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", 1590456348),
                StringDecoder.decode("", 331905099),
                StringDecoder.decode("",
                -880791268), StringDecoder.decode("", 1478448159),
                StringDecoder.decode("", 2137720849), StringDecoder.decode("", 1750255007)};
    }

    @EventHandler(
            priority = EventPriority.LOW,
            ignoreCancelled = true
    )
    public final void onPlayerCommandPreprocess(@NotNull PlayerCommandPreprocessEvent event) {
        CommandSender2 sender = this.plugin.toUser(event.getPlayer());
        ConfigManager messageFormatter = this.messageFormatter;
        String formatted = messageFormatter.format(sender, event);
        // Unlike chat, both the punishment lookup and the mute flag are computed here before
        // either is checked.
        Punishment punishment = this.chatManager.findMute(sender.getUuid(), formatted, this.config.describe());
        boolean mute = this.chatManager.isChatMuted(sender);
        if (mute || punishment != null) {
            // Only element 0 of the split message is used, and only to see whether it carries a
            // colon.
            String command = (String) StringsKt.split((CharSequence) event.getMessage(), new char[]{}, false, 0).get(0);
            Config configuration = this.messageFormatter.getConfig();
            String message = event.getMessage();
            if (StringUtilsKt.needsNormalizing((CharSequence) message)) {
                // Normalization happens before namespace stripping and prefix matching, so the
                // comparisons see the normalized text.
                message = StringUtilsKt.normalize((CharSequence) message);
            }

            // Namespaced commands such as "plugin:command" are rewritten before matching
            if (StringsKt.contains((CharSequence) command, ':', false) && configuration.shouldStripNamespace()) {
                CharSequence sequence = (CharSequence) message;
                message = new Regex(strings[4]).replace(sequence, strings[5]);
            }

            // A found punishment selects the punished prefix list; a plain mute uses the
            // restricted list.
            Iterable prefixes = (Iterable) (punishment != null ? configuration.getPunishedCommandPrefixes() : configuration.getRestrictedCommandPrefixes());
            boolean matched = false;
            // An empty collection skips iteration, leaving matched false.
            if (!(prefixes instanceof Collection) || !((Collection) prefixes).isEmpty()) {
                Iterator iterator = prefixes.iterator();

                while (iterator.hasNext()) {
                    String prefix = (String) iterator.next();
                    // Prefix matching ignores case, so with the prefix "/msg" a message "/MSG a"
                    // matches.
                    if (StringsKt.startsWith(message, prefix, true)) {
                        matched = true;
                        break;
                    }
                }
            }

            // Exact-match lists apply only to their own case. For example, muted with no
            // punishment and a message equal to a restricted command: matched is false, but the
            // second clause is true, so the event is dispatched with a null punishment.
            if (matched || mute && configuration.getRestrictedCommands().contains(message) || punishment != null && configuration.getPunishedCommands().contains(message)) {
                this.dispatchMessage((Object) event, sender, punishment);
                return;
            }
        }
    }

    public final ConfigManager getMessageFormatter() {
        return this.messageFormatter;
    }

    public final PluginHost getPlugin() {
        return this.plugin;
    }

    public final SqlDatabase getConfig() {
        return this.config;
    }

    public ChatListener(@NotNull PluginHost plugin) {
        super();
        this.plugin = plugin;
        // The plugin field is assigned first because each provider lookup goes through it.
        this.messageFormatter = (ConfigManager) this.plugin.getProvider(ConfigManager.class);
        this.channels = (PunishmentManager) this.plugin.getProvider(PunishmentManager.class);
        this.chatManager = (Settings) this.plugin.getProvider(Settings.class);
        this.config = (SqlDatabase) this.plugin.getProvider(SqlDatabase.class);
    }

    static {
        initStrings();
    }
}
