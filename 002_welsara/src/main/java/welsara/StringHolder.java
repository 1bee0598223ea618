/*
 * Holds a one-entry message table filled at class load. The public constructor taking Kotlin's
 * DefaultConstructorMarker only delegates to the private no-arg one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class StringHolder {
   private static String[] messages;

   private static final void initStrings() {
      messages = new String[] {
              StringDecoder.decode("", 214284887)
      };
   }

   private StringHolder() {
   }

   public StringHolder(DefaultConstructorMarker marker) {
      this();
   }

   static {
      initStrings();
   }
}
