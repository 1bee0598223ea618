/*
 * Adapts LookupQuery to the calls the online scan makes. execute runs it and returns itself,
 * hasError is true when no stored player matched, and getSummary is the comma-joined account
 * names.
 */
package welsara;

import java.sql.SQLException;

// The lookup of LookupCommand as the online scan runs it; mask bits 2, 4 and 8 leave sender, includeSelf and limit at their defaults.
final class HistoryLookup extends LookupQuery {
   HistoryLookup(LookupCommand command, String name, CommandSender2 sender, boolean includeSelf, int limit, int mask, Object marker) {
      // The scan passes mask 14, which sets all three bits: no sender is told anything, the
      // player's own account is left out, and the configured lookup limit applies.
      super(command, name, (mask & 2) != 0 ? null : sender, (mask & 4) == 0 && includeSelf,
            (mask & 8) != 0 ? command.getScheduler().getConfig().lookupLimit() : limit);
   }

   public HistoryLookup execute() throws SQLException {
      this.run();
      return this;
   }

   public boolean hasError() {
      return this.isEmpty();
   }

   public CharSequence getSummary() {
      return this.getReply();
   }
}
