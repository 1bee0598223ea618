/*
 * Tests whether a class can be loaded by name, and Class.forName also initialises it; shouldWarn
 * is the plain negation.
 */
package welsara;

final class VersionChecker {
   // JSON chat needs the chat serializer of the server's bundled chat API
   public static final boolean isSupported() {
      try {
         Class.forName("net.md_5.bungee.chat.ComponentSerializer");
         return true;
      } catch (ClassNotFoundException e) {
         return false;
      }
   }

   public static final boolean shouldWarn() {
      return !isSupported();
   }
}
