/*
 * Installs a process-wide log writer on DriverManager whose anonymous Writer gathers characters
 * into one line and hands each finished line to the given logger at FINE level.
 */
package welsara;

import java.io.PrintWriter;
import java.io.Writer;
import java.sql.DriverManager;
import java.util.logging.Logger;

// Sends the JDBC DriverManager log to the plugin logger (FINE level).
final class DriverRegistry {
   public static void register(Logger logger) {
      DriverManager.setLogWriter(new PrintWriter(new Writer() {
         private final StringBuilder line = new StringBuilder();

         @Override
         public void write(char[] buffer, int offset, int length) {
            // Each newline ends a line: the buffer is logged and cleared, and the newline itself
            // is never stored.
            for (int i = offset; i < offset + length; i++) {
               if (buffer[i] == '\n') {
                  this.flush();
               } else {
                  this.line.append(buffer[i]);
               }
            }
         }

         @Override
         public void flush() {
            // An empty buffer is skipped, so blank lines and repeated flushes from the
            // auto-flushing PrintWriter log nothing.
            if (this.line.length() > 0) {
               logger.fine(this.line.toString());
               this.line.setLength(0);
            }
         }

         @Override
         public void close() {
            this.flush();
         }
      }, true));
   }
}
