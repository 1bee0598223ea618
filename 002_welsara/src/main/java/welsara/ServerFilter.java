/*
 * Shared singleton that treats a server name as meaning every server when CommandArgResolver
 * judges it an empty argument. A null name is passed straight to that check.
 */
package welsara;

import org.jetbrains.annotations.Nullable;

// Tells whether a server name stands for every server.
final class ServerFilter {
   public static final ServerFilter DEFAULT = new ServerFilter();
   private final CommandArgResolver resolver = new CommandArgResolver(null);

   private ServerFilter() {
   }

   public final boolean test(@Nullable String server) {
      return this.resolver.isEmptyArgument(server);
   }
}
