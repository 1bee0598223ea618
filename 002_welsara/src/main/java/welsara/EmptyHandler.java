package welsara;

final class EmptyHandler extends BaseHandler {
}
