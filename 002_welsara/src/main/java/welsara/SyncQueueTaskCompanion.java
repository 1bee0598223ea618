/*
 * An empty companion holder. The public constructor ignores its marker and calls the private one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class SyncQueueTaskCompanion {
   public SyncQueueTaskCompanion(DefaultConstructorMarker marker) {
      this();
   }

   private SyncQueueTaskCompanion() {
   }
}
