/*
 * Defines a final AssertionError subtype that declares no members of its own.
 */
package welsara;

public final class AssertionFailure extends AssertionError {}
