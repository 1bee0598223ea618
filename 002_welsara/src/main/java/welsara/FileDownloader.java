/*
 * Copies the body of a URL to a local path by writing it to a sibling file named path plus ".part"
 * and then moving that over the target, so the target is replaced only after the whole body has
 * been read.
 */
package welsara;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Downloads a file (a JDBC driver jar) from a URL to a path.
final class FileDownloader {
   public static final FileDownloader INSTANCE = new FileDownloader();

   private FileDownloader() {
   }

   public final void download(@NotNull String path, @NotNull String url, @Nullable String userAgent, @Nullable Integer timeoutMillis) throws IOException {
      URLConnection connection = new URL(url).openConnection();
      if (userAgent != null) {
         connection.setRequestProperty("User-Agent", userAgent);
      }
      if (timeoutMillis != null) {
         // One value serves as both connect and read timeout; null keeps the URLConnection
         // defaults.
         connection.setConnectTimeout(timeoutMillis);
         connection.setReadTimeout(timeoutMillis);
      }
      File target = new File(path);
      File part = new File(path + ".part");
      try (InputStream in = connection.getInputStream()) {
         // A failure during the copy leaves the target untouched; try-with-resources closes the
         // stream either way.
         Files.copy(in, part.toPath(), StandardCopyOption.REPLACE_EXISTING);
      }
      Files.move(part.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
   }

   /**
    * Bits 4 and 8 of mask mean userAgent and timeoutMillis were omitted and are set to null, so
    * mask 12 drops both.
    */
   public static void download$default(FileDownloader checker, String path, String url, String userAgent, Integer timeoutMillis, int mask, Object marker) throws IOException {
      if ((mask & 4) != 0) {
         userAgent = null;
      }
      if ((mask & 8) != 0) {
         timeoutMillis = null;
      }
      checker.download(path, url, userAgent, timeoutMillis);
   }
}
