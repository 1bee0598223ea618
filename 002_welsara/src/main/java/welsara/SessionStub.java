/*
 * Declares an empty class with no fields, methods or superclass besides Object.
 */
package welsara;

class SessionStub {}
