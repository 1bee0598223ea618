package welsara;

final class DefaultHelper
{
}
