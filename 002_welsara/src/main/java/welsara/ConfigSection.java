/*
 * Holds configuration values in an insertion-ordered map addressed by dot-separated paths, where
 * each segment before the last names a nested ConfigSection. Typed getters all route through
 * getOrSet, which walks the path section by section and returns a default when nothing is stored;
 * a ConfigSection default is written back, other defaults are not. A section may have a parent
 * section that serves as a fallback, and each nested section takes the parent's section under the
 * same key as its own parent, so fallbacks line up level by level.
 */
package welsara;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

final class ConfigSection
{

    /**
     * Any stored Number is narrowed with intValue, so a stored 2.7 yields 2; a non-numeric value
     * yields def.
     */
    public int getInt(final String path, final int def) {
        final Object found = this.getOrSet(path, def);
        return (found instanceof Number) ? ((Number)found).intValue() : def;
    }

    /**
     * Asks the parent for the same path, so lookups cascade up the whole parent chain; a root
     * section yields null.
     */
    public Object getFallback(final String path) {
        return (this.parent == null) ? null : this.parent.get(path);
    }

    public ConfigSection(final ConfigSection parent) {
        this((Map<?, ?>)new LinkedHashMap(), parent);
    }

    /**
     * Example: getOrSet("a.b", 5) on an empty section creates and stores an empty section under
     * "a", finds nothing under "b" there and returns 5. Only a ConfigSection default is stored, at
     * the leaf, so a later call returns that same instance.
     */
    public Object getOrSet(final String path, final Object def) {
        final ConfigSection section = this.resolveSection(path);
        final Object value = (section == this) ? this.values.get(path) : section.getOrSet(this.removeFirstSegment(path), def);
        if (value == null && def instanceof ConfigSection) {
            this.values.put(path, def);
        }
        return (value == null) ? def : value;
    }

    ConfigSection(final Map<?, ?> values, final ConfigSection parent) {
        this.values = new LinkedHashMap<String, Object>();
        this.parent = parent;
        for (final Map.Entry<?, ?> entry : values.entrySet()) {
            // A null key is stored under defaults[0].
            final String key = (entry.getKey() == null) ? ConfigSection.defaults[0] : entry.getKey().toString();
            if (entry.getValue() instanceof Map) {
                // A nested map becomes a section whose parent is this section's parent's section
                // of the same key.
                this.values.put(key, new ConfigSection((Map<?, ?>)entry.getValue(), (parent == null) ? null : parent.getSection(key)));
            }
            else {
                this.values.put(key, entry.getValue());
            }
        }
    }

    /**
     * Returns this for a path without a dot; otherwise returns the section under the first
     * segment, creating and storing an empty one, so even reads add intermediate sections. A
     * non-section value under that segment makes the cast throw ClassCastException.
     */
    private final ConfigSection resolveSection(final String path) {
        final int sep = path.indexOf(ConfigSection.separator);
        if (sep == -1) {
            return this;
        }
        final String key = path.substring(0, sep);
        Object value = this.values.get(key);
        if (value == null) {
            value = new ConfigSection((this.parent == null) ? null : this.parent.getSection(key));
            this.values.put(key, value);
        }
        return (ConfigSection)value;
    }

    private final String removeFirstSegment(final String path) {
        final int sep = path.indexOf(ConfigSection.separator);
        // For example "a.b.c" becomes "b.c".
        return (sep == -1) ? path : path.substring(sep + 1);
    }

    public List getList(final String path, final List def) {
        final Object found = this.getOrSet(path, (Object)def);
        return (found instanceof List) ? ((List)found) : def;
    }

    public List getListOrEmpty(final String path) {
        final Object fallback = this.getFallback(path);
        // Uses the parent's list as the default, or an immutable empty list when the parent has
        // none.
        final List<Object> fallbackList = (fallback instanceof List) ? ((List<Object>)fallback) : Collections.emptyList();
        return this.getList(path, fallbackList);
    }

    public boolean getBoolean(final String path) {
        final Object fallback = this.getFallback(path);
        // Without a Boolean in the parent, the default is false.
        return this.getBoolean(path, (fallback instanceof Boolean) && (boolean)fallback);
    }

    public long getLong(final String path, final long def) {
        final Object found = this.getOrSet(path, def);
        return (found instanceof Number) ? ((Number)found).longValue() : def;
    }

    public String getString(final String path, final String def) {
        final Object found = this.getOrSet(path, (Object)def);
        return (found instanceof String) ? ((String)found) : def;
    }

    public List getStringList(final String path) {
        final List<Object> list = this.getListOrEmpty(path);
        // Copies only the String elements into a new list, dropping elements of other types.
        final List<String> stringList = new ArrayList<String>();
        for (final Object obj : list) {
            if (obj instanceof String) {
                stringList.add((String)obj);
            }
        }
        return stringList;
    }

    private static final void initDefaults() {
        defaults = new String[] { StringDecoder.a("", -660169603), StringDecoder.a("", 1440079934) };
    }

    public Object get(final String path) {
        return this.getOrSet(path, this.getFallback(path));
    }

    public ConfigSection() {
        this(null);
    }

    public void set(final String path, Object value) {
        // A Map is converted to a section before storing, with the parent's section at the same
        // path as its fallback.
        if (value instanceof Map) {
            value = new ConfigSection((Map<?, ?>)value, (this.parent == null) ? null : this.parent.getSection(path));
        }
        final ConfigSection section = this.resolveSection(path);
        if (section == this) {
            // Setting null removes the key rather than storing null.
            if (value == null) {
                this.values.remove(path);
            }
            else {
                this.values.put(path, value);
            }
        }
        else {
            section.set(this.removeFirstSegment(path), value);
        }
    }

    public String getStringOrDefault(final String path) {
        final Object fallback = this.getFallback(path);
        // Uses defaults[1] when the parent has no string at this path.
        return this.getString(path, (fallback instanceof String) ? ((String)fallback) : ConfigSection.defaults[1]);
    }

    public Collection getKeys() {
        // Returns a copy of only this level's keys, so changes to it do not reach the map.
        return new LinkedHashSet(this.values.keySet());
    }

    public boolean getBoolean(final String path, final boolean def) {
        final Object found = this.getOrSet(path, def);
        return (found instanceof Boolean) ? ((boolean)found) : def;
    }

    public ConfigSection getSection(final String path) {
        final Object fallback = this.getFallback(path);
        // With no stored or inherited section, a new one is created and, being a section, stored
        // by getOrSet.
        return (ConfigSection)this.getOrSet(path, (fallback instanceof ConfigSection) ? fallback : new ConfigSection((this.parent == null) ? null : this.parent.getSection(path)));
    }

    private static String[] defaults;
    protected final Map<String, Object> values;
    private final ConfigSection parent;
    private static final char separator = '.';

    static {
        initDefaults();
    }

    public Collection getKeys(final boolean deep) {
        return this.getKeys();
    }
}
