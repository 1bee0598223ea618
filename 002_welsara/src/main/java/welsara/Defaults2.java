package welsara;

@ClassInfo(kind = 1)
final class Defaults2 {
    protected static final LoginCanceller defaultInstance = new LoginCanceller(null);
}
