/*
 * The four kinds of command source, from a player to a remote console.
 */
package welsara;

enum CommandSourceType {
   PLAYER,
   CONSOLE,
   PROXIED_CONSOLE,
   REMOTE_CONSOLE;
}
