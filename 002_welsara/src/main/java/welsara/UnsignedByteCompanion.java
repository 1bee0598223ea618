/*
 * An empty holder. The public constructor ignores its marker and calls the private one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class UnsignedByteCompanion {
   public UnsignedByteCompanion(DefaultConstructorMarker marker) {
      this();
   }

   private UnsignedByteCompanion() {
   }
}
