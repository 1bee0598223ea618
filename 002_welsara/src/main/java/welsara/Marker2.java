/*
 * An empty interface that declares no methods or constants.
 */
package welsara;

interface Marker2 {
}
