/*
 * A zero-argument function singleton whose invoke returns the same text, strings[0], on every
 * call; that text is built once when the class initializes.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class ConstantTextProvider extends Lambda implements Function0 {
   protected static final ConstantTextProvider INSTANCE;
   private static String[] strings;

   static {
      initStrings();
      INSTANCE = new ConstantTextProvider();
   }

   ConstantTextProvider() {
      super(0);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1154863062)};
   }

   @Override
   public final Object invoke() {
      // Hands back the shared array element each time.
      return strings[0];
   }
}
