/*
 * Provides two empty callbacks, one for entry and one for exit, that take an int.
 */
package welsara;

class Hooks {
	public static final void enter(int e) {
		
	}
	public static final void exit(int e) {
		
	}
}
