/*
 * Holds one shared LoginCanceller, built with a null argument and marked with Platform value 1.
 */
package welsara;

@Platform(value = 1)
final class LoginCancellerHolder {
    protected static final LoginCanceller defaultInstance = new LoginCanceller(null);
}
