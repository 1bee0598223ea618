/*
 * Holds shared error helpers: unsupportedOperation only builds, and does not throw, an
 * UnsupportedOperationException whose message is the enum constant's toString. throwError always
 * throws an AssertionFailure through sneakyThrow, so its callers need no throws clause.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class ErrorsKt {
   @NotNull
   public static final UnsupportedOperationException unsupportedOperation(@NotNull Enum $this$unsupportedOperation) {
      return new UnsupportedOperationException($this$unsupportedOperation.toString());
   }

   @NotNull
   public static final Void throwError() {
      try {
         throw (Throwable)new AssertionFailure();
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
