/*
 * Rewrites outgoing chat packets through ProtocolLib. The listener parses the component JSON with
 * BungeeCord's serializer and flattens it to legacy text. When that text holds the colour
 * character, it rebuilds components from the legacy text and writes the new JSON back into the
 * packet. The packet type is taken from LazyHolder when the listener is built, and the listener is
 * registered as async. Any failure logs the error and removes this listener, so later packets are
 * no longer rewritten.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.wrappers.WrappedChatComponent;

import java.util.Arrays;

import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.jetbrains.annotations.NotNull;

public final class ChatPacketListener extends PacketAdapter implements PluginListener
{
    public void onPacketSending(@NotNull final PacketEvent event) {
        try {
            // Packets sent to players flagged as fake pass through unchanged.
            if (PacketListenerUtil.isFakePlayer(event.getPlayer())) {
                return;
            }
            final PacketContainer packet = event.getPacket();
            Preconditions.checkNotNull(packet, ChatPacketListener.strings[0]);
            final WrappedChatComponent wrappedChatComponent = (WrappedChatComponent)packet.getChatComponents().read(0);
            // The debug line is built before the null check, so a missing component is still
            // logged as null.
            if (this.plugin.isDebug()) {
                this.plugin.debug((Object)(ChatPacketListener.strings[1] + (wrappedChatComponent != null ? wrappedChatComponent.getJson() : null)));
            }
            Preconditions.checkNotNull(wrappedChatComponent, ChatPacketListener.strings[2]);
            final BaseComponent[] parse = ComponentSerializer.parse(wrappedChatComponent.getJson());
            final String legacyText = TextComponent.toLegacyText(Arrays.copyOf(parse, parse.length));
            if (this.plugin.isDebug()) {
                this.plugin.debug((Object)(ChatPacketListener.strings[3] + legacyText));
            }
            Preconditions.checkNotNull((Object)legacyText, ChatPacketListener.strings[4]);
            // The packet is rewritten only when the legacy text contains ChatColor.COLOR_CHAR. The
            // round trip through fromLegacyText turns colour codes embedded in plain text into
            // styled components.
            if (StringsKt.contains((CharSequence)legacyText, (CharSequence)String.valueOf(ChatColor.COLOR_CHAR), false)) {
                final BaseComponent[] fromLegacyText = TextComponent.fromLegacyText(legacyText);
                final WrappedChatComponent fromJson = WrappedChatComponent.fromJson(ComponentSerializer.toString(Arrays.copyOf(fromLegacyText, fromLegacyText.length)));
                if (this.plugin.isDebug()) {
                    final StringBuilder append = new StringBuilder().append(ChatPacketListener.strings[5]);
                    Preconditions.checkNotNull(fromJson, ChatPacketListener.strings[6]);
                    this.plugin.debug((Object)append.append(fromJson.getJson()).toString());
                }
                // Replaces the same first chat-component slot that was read earlier.
                packet.getChatComponents().write(0, fromJson);
            }
        }
        catch (Throwable t) {
            ConfigManager.logError$default(this.plugin, t, 0, 2, null);
            // Unregistering stops this listener from receiving further packets after any error.
            PacketListenerUtil.removeListener((AbstractDatabase)this.plugin, this);
        }
    }
    
    /**
     * The host must supply a ConfigManager provider, used for debug output and error logging. The
     * packet types are computed before super runs, which is why createPacketTypes is static.
     */
    public ChatPacketListener(@NotNull final PluginHost host) {
        super(PacketAdapter.params(BukkitHelper.INSTANCE.toPlugin(host), createPacketTypes()).optionAsync());
        this.host = host;
        this.plugin = (ConfigManager)this.host.getProvider(ConfigManager.class);
    }
    
    /**
     * Builds a one-element array from the LazyHolder value for nullContext and throws
     * NullPointerException when that value is null.
     */
    private static PacketType[] createPacketTypes() {
        final Object type = LazyHolder.fetchFrom(ChatPacketListener.nullContext);
        if (type == null) {
            throw new NullPointerException(ChatPacketListener.strings[7]);
        }
        return new PacketType[] { (PacketType)type };
    }
    
    private static final void initStrings() {
        ChatPacketListener.strings = new String[] { EncodedStrings.decode("", 638904693), EncodedStrings.decode("", -1081725669), EncodedStrings.decode("", -1670034654), EncodedStrings.decode("", 2064017903), EncodedStrings.decode("", 620284338), EncodedStrings.decode("", 1407139758), EncodedStrings.decode("", 919062418), EncodedStrings.decode("", 1029507803) };
    }
    
    /**
     * filter is a Kotlin Lazy whose initializer is ChatPacketType.INSTANCE, evaluated on first
     * access.
     */
    public static final Lazy getFilter() {
        return ChatPacketListener.filter;
    }
    
    static {
        initStrings();
    }
    
    private final ConfigManager plugin;
    private final PluginHost host;
    private static final Lazy filter;
    protected static final LazyHolder nullContext;
    private static String[] strings;
    
    static {
        // Static blocks run in source order, so strings is filled before nullContext and filter
        // are set, and all three are ready before any constructor calls createPacketTypes.
        nullContext = new LazyHolder(null);
        filter = LazyKt.lazy((Function0)ChatPacketType.INSTANCE);
    }
}
