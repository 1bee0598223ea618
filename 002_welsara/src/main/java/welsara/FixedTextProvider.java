/*
 * A zero-argument function singleton that returns one fixed text, strings[0], on every call; the
 * text is set once at class initialization.
 */
package welsara;
import kotlin.jvm.functions.Function0;

final class FixedTextProvider extends Lambda implements Function0 {
   protected static final FixedTextProvider INSTANCE;
   private static String[] strings;

   static {
      initStrings();
      INSTANCE = new FixedTextProvider();
   }

   FixedTextProvider() {
      super(0);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -484043646)};
   }

   @Override
   public final Object invoke() {
      // Returns the same shared reference on every call.
      return strings[0];
   }
}
