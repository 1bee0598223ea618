/*
 * Aliases the shared filter instance, so no second filter is built.
 */
package welsara;

// The disabled-commands filter under the name the BungeeCord registry uses.
final class DisabledCommands {
   static final DisabledCommandFilter EXCLUDED = DisabledCommandFilter.filter;
}
