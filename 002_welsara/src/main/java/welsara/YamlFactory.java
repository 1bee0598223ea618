/*
 * Keeps one shared factory per class and registers only SnakeYamlFactory at class load, so of
 * returns null for any other class. Factories read a ConfigSection from a Reader or String and
 * write one to a Writer.
 */
package welsara;

import java.io.Reader;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

abstract class YamlFactory {
   private static final Map<Class, YamlFactory> providers = new HashMap<>();

   static {
      providers.put(SnakeYamlFactory.class, new SnakeYamlFactory());
   }

   public static YamlFactory of(Class provider) {
      return providers.get(provider);
   }

   public abstract ConfigSection load(Reader reader);

   public abstract ConfigSection load(String text);

   public abstract void save(ConfigSection config, Writer writer);
}
