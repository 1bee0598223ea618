/*
 * An unchecked exception type with no fields or methods of its own.
 */
package welsara;

class PluginException extends RuntimeException {
}
