/*
 * Declares EntrySource, an interface with no methods, usable only as a type.
 */
package welsara;

interface EntrySource {
}
