/*
 * Wraps an object array in an ArrayIterator returned as a raw Iterator, rejecting a null array
 * first; the static block loads the check's message before any call can run.
 */
package welsara;

import java.util.Iterator;

import org.jetbrains.annotations.NotNull;

final class ArrayIterators {
   private static String[] messages;

   public static final Iterator iteratorOf(@NotNull Object[] array) {
      Preconditions.checkNotNull(array, messages[0]);
      return (Iterator)(new ArrayIterator(array));
   }

   private static final void initMessages() {
      String[] decoded = new String[]{StringDecoder.decode("", 849707182)};
      messages = decoded;
   }

   static {
      initMessages();
   }
}
