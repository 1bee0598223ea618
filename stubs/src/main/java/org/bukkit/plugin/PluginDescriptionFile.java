// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: the fields of a plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> depend;
    private final List<String> softDepend;
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) {
        Map<String, Object> map = new Yaml().load(stream);
        // A missing name, main or version becomes the string "null" here, unlike Bukkit, which
        // throws InvalidDescriptionException.
        this.name = String.valueOf(map.get("name"));
        this.main = String.valueOf(map.get("main"));
        this.version = String.valueOf(map.get("version"));
        this.depend = names(map.get("depend"));
        this.softDepend = names(map.get("softdepend"));
        Object section = map.get("commands");
        if (section instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) section).entrySet()) {
                Object value = entry.getValue();
                commands.put(String.valueOf(entry.getKey()), value instanceof Map ? (Map<String, Object>) value : new LinkedHashMap<>());
            }
        }
    }

    private static List<String> names(Object value) {
        List<String> list = new ArrayList<>();
        if (value instanceof List) {
            for (Object o : (List<?>) value) {
                list.add(String.valueOf(o));
            }
        } else if (value != null) {
            list.add(String.valueOf(value));
        }
        return Collections.unmodifiableList(list);
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getDepend() {
        return depend;
    }

    public List<String> getSoftDepend() {
        return softDepend;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
