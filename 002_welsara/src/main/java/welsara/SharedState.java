package welsara;

final class SharedState
{
  protected static final SharedStateCompanion companion = new SharedStateCompanion(null);
  private static final ThreadLocal threadLocal = (ThreadLocal)new ThreadLocalHashMap();
  
  public static final ThreadLocal getThreadLocal()
  {
    return threadLocal;
  }
}
