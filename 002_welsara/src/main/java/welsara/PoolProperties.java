package welsara;

import java.io.Reader;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

final class PoolProperties extends YamlFactory {
   private final ThreadLocal yaml = new YamlThreadLocal(this);

   @Override
   public ConfigSection load(Reader reader) {
      Map values = ((Yaml) this.yaml.get()).loadAs(reader, LinkedHashMap.class);
      return new ConfigSection(values == null ? new LinkedHashMap() : values, null);
   }

   @Override
   public ConfigSection load(String text) {
      Map values = ((Yaml) this.yaml.get()).loadAs(text, LinkedHashMap.class);
      return new ConfigSection(values == null ? new LinkedHashMap() : values, null);
   }

   @Override
   public void save(ConfigSection config, Writer writer) {
      ((Yaml) this.yaml.get()).dump(config.values, writer);
   }
}
