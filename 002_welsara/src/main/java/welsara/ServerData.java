/*
 * Holds no state; the constructor discards its argument.
 */
package welsara;

final class ServerData {
   ServerData(Object data) {
   }
}
