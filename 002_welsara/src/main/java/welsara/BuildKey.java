/*
 * Compile-time constant: readers inline it, so they need recompiling after a change.
 */
package welsara;

// A build stamp; this build carries none.
final class BuildKey {
   static final String value = "";
}
