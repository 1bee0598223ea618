package welsara;

final class PluginException extends RuntimeException {
}
