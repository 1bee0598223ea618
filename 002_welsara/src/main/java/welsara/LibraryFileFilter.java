/*
 * One shared, stateless filter that accepts any name ending in ".jar", whatever the directory. The
 * match is case-sensitive, so a name ending in ".JAR" is rejected.
 */
package welsara;

import java.io.File;
import java.io.FilenameFilter;

// Picks the jar files of a libraries folder.
final class LibraryFileFilter implements FilenameFilter {
   static final LibraryFileFilter INSTANCE = new LibraryFileFilter();

   private LibraryFileFilter() {
   }

   @Override
   public boolean accept(File dir, String name) {
      return name.endsWith(".jar");
   }
}
