/*
 * Parses numbers from its arguments and schedules one BulkEntryWriter on the database with them, a
 * new FakeDataRandom and two empty lists presized to the count.
 */
package welsara;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class FakePunishmentsTask extends BaseTask {
   private final String[] args;

   @Override
   public void run() {
      FakeDataRandom stopWatch = new FakeDataRandom(0L, 1, null);
      // args[0] is not read here; args needs at least four entries, and entries 1 to 3 must parse
      // as int or this throws NumberFormatException.
      int count = Integer.parseInt(this.args[1]);
      int batch = Integer.parseInt(this.args[2]);
      int importantPer = Integer.parseInt(this.args[3]);
      int senderPer = 15;
      int reasonPer = 40;
      List expirationTime = (List)(new ArrayList(count));
      List moderatorName = (List)(new ArrayList(count));
      this.getDatabase().schedule((SqlCallable)(new BulkEntryWriter(this, count, expirationTime, stopWatch, reasonPer, batch, importantPer, senderPer, moderatorName)));
   }

   public FakePunishmentsTask(@NotNull String[] args, @NotNull PluginHost plugin) {
      super(plugin);
      this.args = args;
   }
}
