/*
 * A RuntimeException subclass that holds one companion object, which both static fields point to,
 * and a per-thread ThreadLocalHashMap returned by getThreadLocal.
 */
package welsara;

final class SharedState extends RuntimeException
{
  protected static final SharedStateCompanion companion = new SharedStateCompanion(null);
  protected static final SharedStateCompanion defaultValue = companion;
  private static final ThreadLocal threadLocal = (ThreadLocal)new ThreadLocalHashMap();
  
  public static final ThreadLocal getThreadLocal()
  {
    return threadLocal;
  }
}
