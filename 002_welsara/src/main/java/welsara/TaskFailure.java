/*
 * An unchecked exception carrying any detail object. Its message is String.valueOf(detail), and it
 * records no stack trace and no suppressed exceptions.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

class TaskFailure extends RuntimeException {
   @Nullable
   private final Object detail;

   public TaskFailure(@Nullable Object detail) {
      super(String.valueOf(detail), null, false, false);
      this.detail = detail;
   }

   @Nullable
   public final Object getDetail() {
      return this.detail;
   }

   @Nullable
   public final Object getReason() {
      return this.detail;
   }
}
