/*
 * Extends Marker2 with one accessor that returns a label string.
 */
package welsara;

interface LabelledEntry extends Marker2 {
    String getLabel();
}
