/*
 * Holds one disabled flag, kept volatile so that a write is seen at once by other threads.
 */
package welsara;

final class HookState {
   private volatile boolean disabled;

   public final void setDisabled(boolean disabled) {
      this.disabled = disabled;
   }
}
