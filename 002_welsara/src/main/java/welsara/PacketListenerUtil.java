/*
 * Registers and removes ProtocolLib packet listeners through the shared protocol manager and
 * classifies Player objects by the simple name of their runtime class. Listeners arrive as Object
 * and are cast to PacketListener, so a non-null value of another type fails with
 * ClassCastException. A null listener is ignored.
 */
package welsara;
import kotlin.text.StringsKt;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.PacketListener;

import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class PacketListenerUtil {
    private static String[] strings;

    static {
        initStrings();
    }

    public static final void removeListener(@NotNull AbstractDatabase owner, @Nullable Object listener) {
        if (listener != null) {
            ProtocolLibrary.getProtocolManager().removePacketListener((PacketListener) listener);
        }
    }

    public static final void addListener(@NotNull AbstractDatabase owner, @Nullable Object listener) {
        if (listener != null) {
            ProtocolLibrary.getProtocolManager().addPacketListener((PacketListener) listener);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("",
                -1798048059)};
    }

    // Detects player implementations by their class name suffix.
    public static final boolean isFakePlayer(@NotNull Player player) {
        // The simple name must be longer than 8 characters and end with strings[0], compared
        // case-sensitively because ignoreCase is false.
        return player.getClass().getSimpleName().length() > 8
                && StringsKt.endsWith(player.getClass().getSimpleName(), strings[0], false);
    }

    public static final boolean isMissingOrFake(@Nullable Player player) {
        // A null player gives true before isFakePlayer is called, so that method never sees null.
        return player == null || isFakePlayer(player);
    }
}
