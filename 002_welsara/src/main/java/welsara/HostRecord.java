/*
 * Holds a numeric id plus a mutable host and database string, and counts a record as complete only
 * when both strings are set and the id is below 65535. Several getters are aliases: getVersion
 * returns the id, getName returns the host, getUrl returns the database, and isWarning is the
 * negation of isComplete. equals and hashCode both use all three fields.
 */
package welsara;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class HostRecord {
   private final long id;
   @Nullable
   private String host;
   @Nullable
   private String database;

   public int hashCode() {
      // The fields are combined with multiplier 31. For id 1 with both strings null, the steps
      // give 31, then 961, then 961.
      int result = Long.hashCode(this.id) * 31;
      String host = this.host;
      int withHost = (result + (host != null ? host.hashCode() : 0)) * 31;
      String database = this.database;
      return withHost + (database != null ? database.hashCode() : 0);
   }

   /**
    * Host and database feed hashCode. Changing either one while the record sits in a hash-based
    * collection leaves it filed under a stale hash.
    */
   public final void setDatabase(@Nullable String s) {
      this.database = s;
   }

   public HostRecord(long id, @Nullable String host, @Nullable String database) {
      this.id = id;
      this.host = host;
      this.database = database;
   }

   @Nullable
   public final String getHost() {
      return this.host;
   }

   public final boolean isComplete() {
      // An id of 65535 or more makes the record incomplete even when both strings are set.
      return this.host != null
         && this.database != null
         && this.id < (long)65535;
   }

   public final boolean isIncomplete() {
      return !this.isComplete();
   }

   public boolean equals(@Nullable Object o) {
      if (this == o) {
         return true;
      } else {
         if (o instanceof HostRecord) {
            HostRecord other = (HostRecord)o;
            if (this.id == other.id
               && Preconditions.equalsNullSafe(this.host, other.host)
               && Preconditions.equalsNullSafe(this.database, other.database)) {
               return true;
            }
         }

         return false;
      }
   }

   @Nullable
   public final String getDatabase() {
      return this.database;
   }

   @NotNull
   public String toString() {
      return Objects.toString(this.host);
   }

   public final long getId() {
      return this.id;
   }

   public final void setHost(@Nullable String s) {
      this.host = s;
   }

   public final long getVersion() {
      return this.id;
   }

   public final boolean isWarning() {
      return this.isIncomplete();
   }

   @Nullable
   public final String getName() {
      return this.host;
   }

   @Nullable
   public final String getUrl() {
      return this.database;
   }
}
