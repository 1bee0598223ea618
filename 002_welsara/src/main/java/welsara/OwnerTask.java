/*
 * A Runnable that, when run, calls CommandHandler.runOwner with the handler it was given when it
 * was built.
 */
package welsara;

final class OwnerTask implements Runnable {
   protected final CommandHandler owner;

   @Override
   public final void run() {
      CommandHandler.runOwner(this.owner);
   }

   OwnerTask(CommandHandler p) {
      this.owner = p;
   }
}
