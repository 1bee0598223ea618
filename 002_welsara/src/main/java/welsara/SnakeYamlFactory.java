/*
 * Reads and writes ConfigSection trees as YAML. Each thread gets its own SnakeYAML Yaml instance
 * from YamlThreadLocal, since a Yaml object is not meant to be shared between threads.
 */
package welsara;

import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

final class SnakeYamlFactory extends YamlFactory {
   private final ThreadLocal yaml = new YamlThreadLocal(this);

   @Override
   public ConfigSection load(Reader reader) {
      return section(((Yaml) this.yaml.get()).load(reader));
   }

   @Override
   public ConfigSection load(String text) {
      return section(((Yaml) this.yaml.get()).load(text));
   }

   // A document that is not a mapping holds no keys.
   private static ConfigSection section(Object document) {
      // An empty document loads as null and becomes an empty LinkedHashMap. A top-level list or
      // scalar is dropped the same way.
      return new ConfigSection(document instanceof Map ? (Map) document : new LinkedHashMap(), null);
   }

   @Override
   public void save(ConfigSection config, Writer writer) {
      ((Yaml) this.yaml.get()).dump(config.values, writer);
   }
}
