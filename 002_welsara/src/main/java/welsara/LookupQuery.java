/*
 * Call run first, then read the results. run finds the named player in the command's current
 * connection and lists the accounts stored on that player's address, up to the limit; the getters
 * report what run left behind. Before run, isEmpty is true and the account list is empty.
 */
package welsara;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

// The other accounts seen on the player's last address, read in the session the command holds.
class LookupQuery {
   protected final AbstractCommand command;
   protected final String name;
   @Nullable
   protected final CommandSender2 sender;
   protected final boolean includeSelf;
   protected final int limit;
   private TargetInfo record;
   private final List accounts = new ArrayList();

   LookupQuery(AbstractCommand command, String name, @Nullable CommandSender2 sender, boolean includeSelf, int limit) {
      this.command = command;
      this.name = name;
      this.sender = sender;
      this.includeSelf = includeSelf;
      this.limit = limit;
   }

   public LookupQuery run() throws SQLException {
      DatabaseSession database = this.command.getDatabase().getCurrentConnection();
      this.record = database.lookup(this.name);
      if (this.record == null) {
         // A missing player is reported only when a sender was given, so a null sender makes the
         // miss silent.
         if (this.sender != null) {
            BaseTask.defaultHandler.sendMessage(this.sender, Messages.playerNotFound);
         }
         return this;
      }
      // A player with no stored address gets no accounts. isFound is then false while isEmpty is
      // also false.
      if (this.record.getIp() != null) {
         for (Object row : database.findByIp(this.record.getIp(), this.limit)) {
            TargetInfo account = (TargetInfo) row;
            // Unless includeSelf is set, any row with the player's own UUID is skipped, so the
            // count covers only the other accounts.
            if (this.includeSelf || !Preconditions.equalsNullSafe(account.getUuid(), this.record.getUuid())) {
               this.accounts.add(account);
            }
         }
      }
      return this;
   }

   /**
    * True only when no player was found, not when the player has no other accounts.
    */
   public boolean isEmpty() {
      return this.record == null;
   }

   public boolean isFound() {
      return !this.accounts.isEmpty();
   }

   public int getCount() {
      return this.accounts.size();
   }

   public String getStatus() {
      return Messages.noEntries.toString();
   }

   public TargetInfo getRecord() {
      return this.record;
   }

   public String getReply() {
      List names = new ArrayList();
      for (Object account : this.accounts) {
         names.add(((TargetInfo) account).getName());
      }
      // Names are joined with a comma and a space, so Ann and Bob give "Ann, Bob". No accounts
      // give an empty string.
      return String.join(", ", names);
   }
}
