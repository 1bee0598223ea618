package welsara;

final class SharedState
{
  protected static final SharedStateCompanion companion = new SharedStateCompanion(null);
  private static final ThreadLocal threadLocal = (ThreadLocal)new StateThreadLocal();
  
  public static final ThreadLocal getThreadLocal()
  {
    return threadLocal;
  }
}
