package welsara.api;

public abstract class Entry {
   private final long id;
   private final String type;
   private final String uuid;
   private final String ip;
   private final String reason;
   private final String executorUuid;
   private final String executorName;
   private final String removedByUuid;
   private final String removedByName;
   private final String removalReason;
   private final long dateStart;
   private final long dateEnd;
   private final String serverScope;
   private final String serverOrigin;
   private final boolean silent;
   private final boolean ipBan;
   private final boolean active;

   protected Entry(long id, String type, String uuid, String ip, String reason, String executorUuid, String executorName, String removedByUuid, String removedByName, String removalReason, long dateStart, long dateEnd, String serverScope, String serverOrigin, boolean silent, boolean ipBan, boolean active) {
      this.id = id;
      this.type = type;
      this.uuid = uuid;
      this.ip = ip;
      this.reason = reason;
      this.executorUuid = executorUuid;
      this.executorName = executorName;
      this.removedByUuid = removedByUuid;
      this.removedByName = removedByName;
      this.removalReason = removalReason;
      this.dateStart = dateStart;
      this.dateEnd = dateEnd;
      this.serverScope = serverScope;
      this.serverOrigin = serverOrigin;
      this.silent = silent;
      this.ipBan = ipBan;
      this.active = active;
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
