/*
 * Derives a checksum for a list of query texts, starting from the config's instance hash and
 * folding in each text the way List.hashCode does.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class QueryExecutor {
   private final ConfigManager core;
   private final String[] queries;

   public QueryExecutor(@NotNull ConfigManager core, @NotNull String... queries) {
      this.core = core;
      this.queries = queries;
   }

   // Hash of the texts, seeded with the configured instance hash
   public final long execute() {
      long hash = this.core.getConfig().getInstanceHash();
      for (String query : this.queries) {
         hash = 31L * hash + query.hashCode();
      }
      return hash;
   }

   /**
    * Folds the 64-bit hash into an int by XORing its high and low halves. execute is computed
    * twice here, once for each half.
    */
   public final int checksum() {
      return (int) (this.execute() ^ this.execute() >>> 32);
   }

   public final Integer getResult() {
      return this.checksum();
   }
}
