/*
 * Marker interface that adds no members to Kotlin's FunctionBase.
 */
package welsara;
import kotlin.jvm.internal.FunctionBase;

interface Identifiable extends FunctionBase {
}
