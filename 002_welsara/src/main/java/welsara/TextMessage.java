/*
 * The constructor accepts four strings but keeps none of them.
 */
package welsara;

final class TextMessage {
   TextMessage(String name, String text, String prefix, String suffix) {
   }
}
