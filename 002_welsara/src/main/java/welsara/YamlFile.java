/*
 * YAML-backed store that keeps its parsed content in a ConfigSection built by a SnakeYAML-based
 * factory and forwards typed lookups to it. The section is null until reset, load or loadFile
 * runs, so one of those must come first. Loading and saving clear the previous error and then
 * record any failure through setError instead of throwing; saving serializes to a string and hands
 * it to FileStore.write, which adds the name header and drops comment lines.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Nullable;

@Platform(
   value = 1
)
public class YamlFile extends FileStore {
   private ConfigSection config;
   private static String[] messages;

   @Override
   public Collection getKeys(boolean deep) {
      // Returns config.getKeys() whatever deep is.
      return this.config.getKeys();
   }

   @Override
   public String getString(String path, String def) {
      try {
         return this.config.getString(path, def);
      } catch (ClassCastException e) {
         // Logs the path that held a non-string value, then rethrows so the caller still sees the
         // cast failure.
         this.owner.getLogger().severe(messages[0] + path + messages[1]);
         throw e;
      }
   }

   @Override
   public int getInt(String path, int def) {
      return this.config.getInt(path, def);
   }

   @Override
   public FileStore load(InputStream stream) {
      this.setError((Throwable)null);

      try {
         // Resetting first means a failed parse leaves the reset content rather than the earlier
         // data, while the error records the cause.
         this.reset();
         this.config = this.getYamlFactory().load(new InputStreamReader(stream, Charsets.UTF_8));
      } catch (Exception e) {
         this.setError(e);
      }

      return this;
   }

   @Override
   public FileStore reset() {
      // Parses messages[4] into a fresh section and clears any error; close also ends up here.
      this.config = this.getYamlFactory().load(messages[4]);
      this.setError((Throwable)null);
      return this;
   }

   @Override
   public long getLong(String path, long def) {
      return this.config.getLong(path, def);
   }

   @Override
   public boolean getBoolean(String path, boolean def) {
      return this.config.getBoolean(path, def);
   }

   @Override
   public boolean getBoolean(String path) {
      return this.config.getBoolean(path);
   }

   @Override
   public Object getValue(String path) {
      return this.config.get(path);
   }

   @Override
   public FileStore set(String path, Object value) {
      this.config.set(path, value);
      return this;
   }

   @Override
   public FileStore saveDefault() {
      return this.save(this.getFile());
   }

   @Override
   public List getList(String path) {
      return this.config.getStringList(path);
   }

   /**
    * Records the file before any check, so save and loadDefault target it even when loading fails.
    */
   @Override
   public FileStore loadFile(File file) {
      this.setError((Throwable)null);
      this.setFile(file);

      try {
         File parent = file.getParentFile();
         // A missing file is created empty along with its folders, so a first run reads an empty
         // file instead of failing.
         if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException(messages[2] + parent.getAbsolutePath());
         }

         if (!file.exists() && !file.createNewFile()) {
            throw new IOException(messages[3] + file.getAbsolutePath());
         }

         // The stream closes after load returns; because load catches its own errors, this catch
         // sees folder, creation, open and close failures.
         try (FileInputStream ins = new FileInputStream(file)) {
            this.load((InputStream)ins);
         }
      } catch (Exception e) {
         this.setError(e);
      }

      return this;
   }

   @Override
   public boolean containsKey(String path) {
      return this.config.get(path) != null;
   }

   private static final void initMessages() {
      String[] decoded = new String[]{StringDecoder.decode("", 239836526), StringDecoder.decode("", -87592216), StringDecoder.decode("", 467094775), StringDecoder.decode("", 1700393972), StringDecoder.decode("", -8905108)};
      messages = decoded;
   }

   public YamlFactory getYamlFactory() {
      return YamlFactory.of(SnakeYamlFactory.class);
   }

   @Override
   public FileStore save(File file) {
      this.setError((Throwable)null);

      try {
         StringWriter out = new StringWriter();
         // Serializing to memory first means a failing serializer leaves the file untouched, since
         // only write opens the target.
         this.getYamlFactory().save(this.config, out);
         this.write(file, out.toString());
      } catch (Exception e) {
         this.setError(e);
      }

      return this;
   }

   @Override
   public @Nullable ConfigNode getChild(String path) {
      // Returns null when no section exists at path, otherwise a node wrapping this store and that
      // section.
      ConfigSection section = this.config.getSection(path);
      if (section == null) {
         return null;
      }
      return new ConfigNodeWrapper(this, section);
   }

   @Override
   public boolean hasKey(String path) {
      return this.containsKey(path);
   }

   @Override
   public FileStore loadDefault() {
      // Reloads from the file last given to setFile or loadFile.
      this.loadFile(this.getFile());
      return this;
   }

   @Override
   public String getText(String path) {
      return this.config.getStringOrDefault(path);
   }

   static {
      initMessages();
   }

   public YamlFile(PluginHost owner) {
      super(owner);
   }

   @Override
   public ConfigSection getSection(String path) {
      return this.config.getSection(path);
   }
}
