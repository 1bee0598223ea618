// Stand-in Bukkit server: the plugin-message channels each plugin has registered for sending.
package stubs.bukkit;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;

final class StandInMessenger implements Messenger {
    private final Map<Plugin, Set<String>> outgoing = new ConcurrentHashMap<>();

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        // No channel name is checked here; Bukkit's messenger rejects reserved or over-long
        // channel names.
        outgoing.computeIfAbsent(plugin, key -> ConcurrentHashMap.newKeySet()).add(channel);
    }

    @Override
    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.getOrDefault(plugin, Collections.emptySet()).contains(channel);
    }
}
