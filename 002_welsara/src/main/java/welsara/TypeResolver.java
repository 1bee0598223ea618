/*
 * Looks up a profile by name. When none is found, it reports a failure whose message is a shared
 * template with the name substituted in.
 */
package welsara;
import kotlin.KotlinNothingValueException;

import org.jetbrains.annotations.NotNull;

final class TypeResolver {
   @NotNull
   private static String[] names;

   public static final Profile resolve(@NotNull UuidProfileLookup lookup, @NotNull String name) {
      Profile profile = lookup.findProfile(name);
      if (profile != null) {
         return profile;
      }
      BaseTask.defaultHandler.fail(Messages.template.replace(names[0], name));
      // fail never returns normally
      throw new KotlinNothingValueException();
   }

   private static final void initNames() {
      names = new String[]{StringDecoder.decode("", 129035129)};
   }

   static {
      initNames();
   }
}
