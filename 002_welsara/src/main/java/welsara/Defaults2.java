package welsara;

@Priority(value = 1)
final class Defaults2 {
    protected static final LoginCanceller defaultInstance = new LoginCanceller(null);
}
