/*
 * Declares an empty final class whose behaviour all comes from IterableSupport.
 */
package welsara;

final class ConfigStub extends IterableSupport {}
