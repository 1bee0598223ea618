package welsara;

final class DefaultSubclass
        extends BaseComponent {
    DefaultSubclass() {
    }
}
