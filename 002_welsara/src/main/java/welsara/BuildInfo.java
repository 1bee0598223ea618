/*
 * Compile-time constant: readers inline it, so they need recompiling after a change.
 */
package welsara;

// The build number stamp; this build carries none, so Config falls back to its default hash source.
final class BuildInfo {
   static final String BUILD = "";
}
