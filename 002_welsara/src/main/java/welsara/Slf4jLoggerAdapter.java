/*
 * Sends java.util.logging records to a wrapped SLF4J logger. Each record is formatted and mapped
 * to the nearest SLF4J level.
 */
package welsara;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

final class Slf4jLoggerAdapter extends Logger {
   private final org.slf4j.Logger logger;

   public Slf4jLoggerAdapter(org.slf4j.Logger logger, String name) {
      // The null resource bundle name means messages are used as given.
      super(name, null);
      this.logger = logger;
   }

   @Override
   public void log(LogRecord record) {
      // formatMessage fills the record's parameters into its message.
      String message = new SimpleFormatter().formatMessage(record);
      Throwable thrown = record.getThrown();
      // Levels are compared by number, so levels in between fall to the bucket below. CONFIG (700)
      // is at least FINE (500), so it goes to debug; FINER goes to trace.
      int level = record.getLevel().intValue();
      if (level >= Level.SEVERE.intValue()) {
         this.logger.error(message, thrown);
      } else if (level >= Level.WARNING.intValue()) {
         this.logger.warn(message, thrown);
      } else if (level >= Level.INFO.intValue()) {
         this.logger.info(message, thrown);
      } else if (level >= Level.FINE.intValue()) {
         this.logger.debug(message, thrown);
      } else {
         this.logger.trace(message, thrown);
      }
   }
}
