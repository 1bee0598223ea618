/*
 * Adapts a ConfigSection to ConfigNode by forwarding each call to the section. The owning
 * FileStore is handed down to every child wrapper, so all nodes reached from one store share it;
 * the wrapper adds no state of its own.
 */
package welsara;

import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;

// A child section of a FileStore, read and written like the store itself.
final class ConfigNodeWrapper implements ConfigNode {
   private final FileStore store;
   private final ConfigSection section;

   ConfigNodeWrapper(FileStore store, ConfigSection section) {
      this.store = store;
      this.section = section;
   }

   @Override
   public @Nullable ConfigNode getChild(String path) {
      ConfigSection child = this.section.getSection(path);
      // A missing child section yields null rather than an empty wrapper, so callers must check
      // it.
      return child == null ? null : new ConfigNodeWrapper(this.store, child);
   }

   @Override
   public Collection getKeys(boolean deep) {
      return this.section.getKeys(deep);
   }

   @Override
   public String getString(String path, String def) {
      return this.section.getString(path, def);
   }

   @Override
   public String getText(String path) {
      // getText takes no default of its own and relies on the section's getStringOrDefault.
      return this.section.getStringOrDefault(path);
   }

   @Override
   public int getInt(String path, int def) {
      return this.section.getInt(path, def);
   }

   @Override
   public long getLong(String path, long def) {
      return this.section.getLong(path, def);
   }

   @Override
   public boolean getBoolean(String path, boolean def) {
      return this.section.getBoolean(path, def);
   }

   @Override
   public boolean getBoolean(String path) {
      return this.section.getBoolean(path);
   }

   @Override
   public List getList(String path) {
      // getList returns the section's string list, not a list of raw values.
      return this.section.getStringList(path);
   }

   @Override
   public Object getValue(String path) {
      return this.section.get(path);
   }

   @Override
   public ConfigElement set(String path, Object value) {
      this.section.set(path, value);
      // Returns this same wrapper, so calls can be chained on one node.
      return this;
   }

   @Override
   public boolean hasKey(String path) {
      // Presence means a non-null value: hasKey and containsKey agree, and a key set to null
      // counts as missing.
      return this.section.get(path) != null;
   }

   @Override
   public boolean containsKey(String path) {
      return this.section.get(path) != null;
   }
}
