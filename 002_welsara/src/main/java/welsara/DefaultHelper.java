package welsara;

final class DefaultHelper
  extends BaseHelper
{
}
