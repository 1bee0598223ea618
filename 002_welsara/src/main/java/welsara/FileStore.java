/*
 * Base for file-backed configuration stores: subclasses supply parsing, saving and lookups, while
 * this class keeps the backing file, a header name, the owner plugin and the last error. Load and
 * save failures are recorded through setError rather than thrown, and callers read them back with
 * getError, getLoadError, load() or throwIfError. Static helpers open classpath resources without
 * URL caching, copy them into a data folder, read their leading header lines and drop comment
 * lines from text before it is written.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import lombok.NonNull;
import lombok.SneakyThrows;

abstract class FileStore implements ConfigNode, Closeable {
   private File file;
   /**
    * This instance initializer reads the static messages array, which the static block fills
    * during class initialization, before any constructor runs.
    */
   private String name = FileStore.messages[0];
   protected PluginHost owner;
   private Throwable error;
   private static String[] messages;

   public abstract FileStore reset();

   @Override
   public boolean hasKey(String path) {
      // hasKey and containsKey both count a key as present only when getValue returns non-null, so
      // a key holding null reads as absent.
      return this.getValue(path) != null;
   }

   public abstract FileStore load(InputStream stream);

   /**
    * Writes the name as a header followed by the data with comment lines removed, in UTF-8,
    * replacing the target's content; the finally block closes the writer even when writing fails,
    * and the IOException reaches the caller.
    */
   public void write(File target, String data) throws IOException {
      OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(target), Charsets.UTF_8);

      try {
         writer.write(this.getName() + stripComments(data));
         writer.flush();
      } finally {
         writer.close();
      }

   }

   public abstract FileStore loadDefault();

   /**
    * Returns the run of lines at the start of a classpath resource that begin with the header
    * prefix, each ended by the platform line separator. A missing resource yields messages[3]; an
    * IOException is printed and yields messages[5] plus a separator.
    */
   public static String readResource(@NonNull String path) {
      if (path == null) {
         throw new NullPointerException(messages[2]);
      }

      String eol = System.lineSeparator();

      try {
         InputStream is = openResource(path);
         String result;
         try {
            if (is == null) {
               return messages[3];
            }

            BufferedReader reader = new BufferedReader(new InputStreamReader(is));

            try {
               StringBuilder sb = new StringBuilder();

               // Collects the leading lines that carry the header prefix
               String line;
               // Reading stops at the first line without the prefix: for lines A, B, C where only
               // A and B carry it, the result is A and B; if the first line lacks it, the result
               // is empty.
               while((line = reader.readLine()) != null && line.startsWith(messages[4])) {
                  sb.append(line).append(eol);
               }

               result = sb.toString();
            } finally {
               reader.close();
            }
         } finally {
            if (is != null) {
               is.close();
            }
         }

         return result;
      } catch (IOException e) {
         e.printStackTrace();
         return messages[5] + eol;
      }
   }

   @Override
   public boolean containsKey(String path) {
      return this.getValue(path) != null;
   }

   public void setError(Throwable error) {
      this.error = error;
   }

   public Throwable getError() {
      return this.error;
   }

   @Override
   public void close() {
      // Closing returns the store to its reset state rather than releasing a file handle.
      this.reset();
   }

   /**
    * Rethrows a recorded error wrapped in RuntimeException, otherwise returns this, so calls chain
    * as loadDefault().throwIfError().
    */
   public FileStore throwIfError() {
      if (this.error != null) {
         throw new RuntimeException(this.error);
      } else {
         return this;
      }
   }

   public File getFile() {
      return this.file;
   }

   public static String stripComments(String data) {
      String eol = System.lineSeparator();
      StringBuilder b = new StringBuilder();

      // Splits on messages[12] and keeps lines not starting with messages[13]; every kept line,
      // the last one included, gets a trailing separator.
      for (String line : data.split(messages[12])) {
         if (!line.startsWith(messages[13])) {
            b.append(line).append(eol);
         }
      }

      return b.toString();
   }

   public static InputStream openResource(@NonNull String path) {
      if (path == null) {
         throw new NullPointerException(messages[1]);
      }

      try {
         // Absence and I/O failure both yield null, so callers test for null instead of catching.
         URL resource = FileStore.class.getClassLoader().getResource(path);
         if (resource == null) {
            return null;
         }

         URLConnection connection = resource.openConnection();
         // Turns off URL connection caching so each call opens the resource anew rather than
         // reusing a cached connection.
         connection.setUseCaches(false);
         return connection.getInputStream();
      } catch (IOException e) {
         return null;
      }
   }

   /**
    * Copies a classpath resource to the same relative path under dataFolder, creating parent
    * folders; an existing file is replaced only when overwrite is set, and a missing resource
    * returns quietly. SneakyThrows lets IOException reach the caller unchecked.
    */
   @SneakyThrows
   public static void extractResource(@NonNull File dataFolder, @NonNull String resource, boolean overwrite) {
      if (dataFolder == null) {
         throw new NullPointerException(messages[6]);
      }

      if (resource == null) {
         throw new NullPointerException(messages[7]);
      }

      InputStream ins = openResource(resource);

      try {
         if (ins == null) {
            return;
         }

         File target = new File(dataFolder, resource);
         // The parent is the part before the last slash: for lang/en.yml, lastSlash is 4 and the
         // parent is dataFolder/lang.
         int lastSlash = resource.lastIndexOf('/');
         File parent = new File(dataFolder, resource.substring(0, lastSlash >= 0 ? lastSlash : 0));
         if (!parent.exists() && !parent.mkdirs()) {
            throw new IOException(messages[8] + parent.getAbsolutePath());
         }

         if (!target.exists() || overwrite) {
            FileOutputStream out = new FileOutputStream(target);

            try {
               byte[] buffer = new byte[8192];

               int read;
               // Copies in 8192-byte chunks until read reports end of stream.
               while((read = ins.read(buffer)) > 0) {
                  out.write(buffer, 0, read);
               }
            } finally {
               out.close();
            }
         }
      } finally {
         if (ins != null) {
            ins.close();
         }

      }

   }

   public abstract FileStore save(File file);

   /**
    * Sets the header that write puts before saved data.
    */
   public FileStore withName(String name) {
      this.name = name;
      return this;
   }

   public abstract FileStore loadFile(File file);

   public abstract FileStore saveDefault();

   public abstract FileStore set(String path, Object value);

   public String getName() {
      return this.name;
   }

   public FileStore(PluginHost owner) {
      this.owner = owner;
   }

   private static final void initMessages() {
      String[] decoded = new String[]{StringDecoder.decode("", -1954033802), StringDecoder.decode("", -1551254728), StringDecoder.decode("", 2100182281), StringDecoder.decode("", 719643733), StringDecoder.decode("", -503131532), StringDecoder.decode("", -1694443214), StringDecoder.decode("", -1052052827), StringDecoder.decode("", -1382872601), StringDecoder.decode("", -1789710644), StringDecoder.decode("", 1902458074), StringDecoder.decode("", 1070668017), StringDecoder.decode("", 1447882502), StringDecoder.decode("", -26292860), StringDecoder.decode("", 212076322)};
      messages = decoded;
   }

   public void setFile(File file) {
      this.file = file;
   }

   static {
      initMessages();
   }

   public abstract ConfigSection getSection(String path);

   public boolean contains(String path) {
      return this.containsKey(path);
   }

   public boolean isTrue(String path) {
      return this.getBoolean(path);
   }

   public Throwable getLoadError() {
      return this.getError();
   }

   /**
    * Saves to the file recorded by setFile or loadFile.
    */
   public FileStore save() {
      return this.save(this.getFile());
   }

   /**
    * Reloads from the backing file and hands back the resulting error, null on success, not the
    * store.
    */
   public Throwable load() {
      return this.loadDefault().getError();
   }
}
