/*
 * Three kinds of load: an initial load, a reload and a plugin reload.
 */
package welsara;

enum ReloadReason {
   LOAD,
   RELOAD,
   PLUGIN_RELOAD4;
}
