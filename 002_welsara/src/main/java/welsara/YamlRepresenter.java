/*
 * Lets SnakeYAML dump a ConfigSection by representing its values field in its place; the entry
 * matches that exact class only.
 */
package welsara;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.representer.Representer;

final class YamlRepresenter extends Representer {
   YamlRepresenter(YamlThreadLocal owner) {
      super(new DumperOptions());
      this.representers.put(ConfigSection.class, data -> this.represent(((ConfigSection) data).values));
   }
}
