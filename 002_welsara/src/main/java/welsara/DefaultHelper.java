/*
 * Removes from items every element the predicate accepts and returns whether anything was removed,
 * using Kotlin's removeAll. sneakyThrow lets exceptions from the SqlCallable pass unchanged
 * through the Function1 lambda.
 */
package welsara;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

final class DefaultHelper
{
  public static final boolean removeWhere(Iterable items, SqlCallable predicate)
  {
    return CollectionsKt.removeAll(items, (Function1) item -> {
      try {
        return (Boolean) predicate.apply(item);
      } catch (Exception e) {
        throw sneakyThrow(e);
      }
    });
  }

  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    throw (T) thrown;
  }
}
