/*
 * Combines LabelledEntry with Kotlin's Function marker interface and declares no members of its
 * own.
 */
package welsara;
import kotlin.Function;

interface LookupSource extends LabelledEntry, Function {}
