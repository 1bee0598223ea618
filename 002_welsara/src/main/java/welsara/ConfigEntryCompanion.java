/*
 * Empty holder whose public constructor ignores its marker and calls the private one.
 */
package welsara;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class ConfigEntryCompanion {
   public ConfigEntryCompanion(DefaultConstructorMarker marker) {
      this();
   }

   private ConfigEntryCompanion() {
   }
}
