/*
 * Fills a static string table at class initialization; sizeOrDefault passes one entry of it to a
 * null check, then returns a Collection's size or the caller's default.
 */
package welsara;

import java.util.Collection;

import org.jetbrains.annotations.NotNull;

class CollectionSizes extends CollectionUtilsKt {
   // Decoded string table
   private static String[] strings20;

   static {
      initStrings24();
   }

   // Returns the collection's size, or the given default for other iterables
   public static final int sizeOrDefault(@NotNull Iterable $this$sizeOrDefault, int defaultValue) {
      Preconditions.checkNotNull($this$sizeOrDefault, strings20[1]);
      // A three-element list gives 3 whatever the default, while a non-Collection iterable with
      // default 10 gives 10 and is never iterated.
      return $this$sizeOrDefault instanceof Collection?((Collection)$this$sizeOrDefault).size():defaultValue;
   }

   private static final void initStrings24() {
      strings20 = new String[]{StringDecoder.decode("", -1109366984), StringDecoder.decode("",
         1066313474), StringDecoder.decode("", -863841026), StringDecoder.decode("",
         -1349738045), StringDecoder.decode("", 1979465416), StringDecoder.decode("", -1061886350), StringDecoder.decode("",
         1238882694)};
   }
}
