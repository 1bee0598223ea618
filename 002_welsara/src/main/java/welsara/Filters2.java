package welsara;

// The disabled-commands filter under the name the BungeeCord registry uses.
final class Filters2 {
   static final Filters EXCLUDED = Filters.filter;
}
