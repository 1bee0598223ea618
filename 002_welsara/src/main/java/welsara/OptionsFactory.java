/*
 * One shared factory that builds a Dialect from the storage type and charset. The type is
 * lower-cased with the English locale, so the pattern checks do not depend on the server's default
 * locale.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class OptionsFactory {
   @NotNull
   public static final OptionsFactory INSTANCE = new OptionsFactory();

   private OptionsFactory() {
   }

   @NotNull
   public final Options.Dialect create(@NotNull String storageType, @NotNull String charset) {
      return new Options.Dialect(storageType.toLowerCase(java.util.Locale.ENGLISH), charset);
   }
}
