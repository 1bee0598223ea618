/*
 * Builds one EntryRegistry for the file when constructed; each load call reloads that same
 * registry and returns what its load gives.
 */
package welsara;

import java.io.File;

// The reason-template file that a reload reads again; an error in it is logged, not thrown.
final class DataFile {
   private final EntryRegistry registry;

   DataFile(PluginHost plugin, File file) {
      this.registry = new EntryRegistry(plugin, file, false, 4, null);
   }

   public EntryRegistry load() {
      return this.registry.load();
   }
}
