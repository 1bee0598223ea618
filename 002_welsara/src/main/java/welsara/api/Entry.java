/*
 * Base of public records that keeps only the start and end times from its many constructor
 * arguments. The sort key is the start time, and duration and expiry at a given time are left to
 * subclasses.
 */
package welsara.api;

public abstract class Entry {
   private final long dateStart;
   private final long dateEnd;

   protected Entry(long id, String type, String uuid, String ip, String reason, String executorUuid, String executorName, String removedByUuid, String removedByName, String removalReason, long dateStart, long dateEnd, String serverScope, String serverOrigin, boolean silent, boolean ipBan, boolean active) {
      this.dateStart = dateStart;
      this.dateEnd = dateEnd;
   }

   public long getDateStart() {
      return this.dateStart;
   }

   public long getSortKey() {
      return this.dateStart;
   }

   public long getDateEnd() {
      return this.dateEnd;
   }

   public abstract long getDuration();

   public abstract boolean isExpired(long millis);
}
