package welsara;

interface Identifiable extends Callback {
}
