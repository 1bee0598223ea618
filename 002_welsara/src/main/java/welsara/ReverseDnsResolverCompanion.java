/*
 * Stateless holder; the public marker constructor only delegates to the private no-argument one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class ReverseDnsResolverCompanion {
   public ReverseDnsResolverCompanion(DefaultConstructorMarker marker) {
      this();
   }

   private ReverseDnsResolverCompanion() {
   }
}
