/*
 * Adds an optional numeric record id to the fields kept by BaseRecord.
 */
package welsara;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class IdentifiedRecord extends BaseRecord {
   @Nullable
   private final Long recordId;

   @Nullable
   public final Long getRecordId() {
      return this.recordId;
   }

   public IdentifiedRecord(@Nullable Long recordId, @Nullable String reason, @Nullable String operator, @Nullable String operatorServer, @NotNull List extraData) {
      super(reason, operator, operatorServer, extraData);
      // recordId may be null and getRecordId returns it unchanged, so callers must handle a
      // missing id.
      this.recordId = recordId;
   }
}
