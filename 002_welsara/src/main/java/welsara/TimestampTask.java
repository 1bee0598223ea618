/*
 * The time is round-tripped through "SELECT ?", with the same Calendar used for setTimestamp and
 * getTimestamp. The reply shows the input millis, the returned value formatted, and its millis, so
 * a time-zone shift appears as a gap between the first and last numbers.
 */
package welsara;

import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;

// Sends a time (milliseconds, or a date in the storage time zone) through the database and shows what comes back.
final class TimestampTask implements Runnable {
   protected final SqlDatabase database;
   protected final String source;
   protected final Calendar calendar;
   protected final CommandSender2 sender;
   protected final SimpleDateFormat format;

   TimestampTask(WelsaRaCommand command, SqlDatabase database, String source, Calendar calendar, CommandSender2 sender, SimpleDateFormat format) {
      this.database = database;
      this.source = source;
      this.calendar = calendar;
      this.sender = sender;
      this.format = format;
   }

   @Override
   public void run() {
      try (DatabaseSession connection = this.database.getConnection(); Query query = connection.prepare("SELECT ?")) {
         long time;
         try {
            // Digits are read as epoch millis first, so "0" is the epoch. Anything else goes
            // through format, and a ParseException there falls to the outer catch.
            time = Long.parseLong(this.source);
         } catch (NumberFormatException e) {
            time = this.format.parse(this.source).getTime();
         }
         query.getStatement().setTimestamp(1, new Timestamp(time), this.calendar);
         try (ResultSet set = query.getStatement().executeQuery()) {
            // "SELECT ?" returns one row, so next() is not checked.
            set.next();
            Timestamp stored = set.getTimestamp(1, this.calendar);
            BaseTask.sendMessage(this.sender, Colors.TEXT.toString() + time + Colors.VALUE + ' ' + this.format.format(stored) + Colors.TEXT + ' ' + stored.getTime());
         }
      } catch (Exception e) {
         // Any failure, including a connection failure, reaches the sender as an error line
         // instead of propagating.
         BaseTask.sendMessage(this.sender, Colors.ERROR + String.valueOf(e));
      }
   }
}
