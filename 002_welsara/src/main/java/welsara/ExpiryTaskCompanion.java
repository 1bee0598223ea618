package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class ExpiryTaskCompanion {
   public ExpiryTaskCompanion(DefaultConstructorMarker marker) {
      this();
   }

   private ExpiryTaskCompanion() {
   }
}
