// Stands in for BungeeCord's config.yml (YamlConfig and Configuration): reads <run>/config.yml when there is one.
package stubs.bungee;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.Favicon;
import net.md_5.bungee.api.ProxyConfig;
import net.md_5.bungee.api.config.ConfigurationAdapter;
import net.md_5.bungee.api.config.ListenerInfo;
import net.md_5.bungee.api.config.ServerInfo;

import org.yaml.snakeyaml.Yaml;

class BungeeConfig implements ConfigurationAdapter, ProxyConfig {
    private final BungeeProxy proxy;
    private final File file;
    private Map<?, ?> values = Collections.emptyMap();

    BungeeConfig(BungeeProxy proxy, File file) {
        this.proxy = proxy;
        this.file = file;
    }

    public void load() {
        // With no file, every getter gives its default, whereas BungeeCord's YamlConfig creates
        // config.yml on load.
        if (!this.file.isFile()) {
            return;
        }
        try (Reader reader = new FileReader(this.file, StandardCharsets.UTF_8)) {
            Map<?, ?> loaded = new Yaml().load(reader);
            this.values = loaded == null ? Collections.emptyMap() : loaded;
        } catch (IOException e) {
            throw new RuntimeException("Could not read " + this.file, e);
        }
    }

    /**
     * A value missing from the file is not written back here, unlike YamlConfig, which stores the
     * default and saves the file.
     */
    private Object get(String path, Object def) {
        Object value = this.values;
        for (String part : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        }
        return value == null ? def : value;
    }

    public int getInt(String path, int def) {
        return ((Number) this.get(path, def)).intValue();
    }

    public String getString(String path, String def) {
        return (String) this.get(path, def);
    }

    public boolean getBoolean(String path, boolean def) {
        return (Boolean) this.get(path, def);
    }

    public Collection<?> getList(String path, Collection<?> def) {
        return (Collection<?>) this.get(path, def);
    }

    /**
     * Servers come from the proxy's fixed map, not from the servers section of the file as in
     * BungeeCord.
     */
    public Map<String, ServerInfo> getServers() {
        return this.proxy.getServers();
    }

    /**
     * The single listener is the proxy's fixed one, not read from the listeners section as in
     * BungeeCord.
     */
    public Collection<ListenerInfo> getListeners() {
        return List.of(this.proxy.listener);
    }

    @SuppressWarnings("unchecked")
    public Collection<String> getGroups(String player) {
        Collection<String> groups = new HashSet<>((Collection<String>) this.getList("groups." + player, Collections.emptyList()));
        groups.add("default");
        return groups;
    }

    @SuppressWarnings("unchecked")
    public Collection<String> getPermissions(String group) {
        return (Collection<String>) this.getList("permissions." + group, Collections.emptyList());
    }

    public int getTimeout() {
        return this.getInt("timeout", 30000);
    }

    public String getUuid() {
        return this.getString("stats", "");
    }

    public boolean isOnlineMode() {
        return this.getBoolean("online_mode", false);
    }

    public boolean isLogCommands() {
        return this.getBoolean("log_commands", false);
    }

    public int getRemotePingCache() {
        return this.getInt("remote_ping_cache", -1);
    }

    public int getPlayerLimit() {
        return this.getInt("player_limit", -1);
    }

    @SuppressWarnings("unchecked")
    public Collection<String> getDisabledCommands() {
        return (Collection<String>) this.getList("disabled_commands", Collections.emptyList());
    }

    public int getServerConnectTimeout() {
        return this.getInt("server_connect_timeout", 5000);
    }

    public int getRemotePingTimeout() {
        return this.getInt("remote_ping_timeout", 5000);
    }

    public int getThrottle() {
        return this.getInt("connection_throttle", 4000);
    }

    public boolean isIpForward() {
        return this.getBoolean("ip_forward", false);
    }

    public String getFavicon() {
        return null;
    }

    public Favicon getFaviconObject() {
        return null;
    }
}
