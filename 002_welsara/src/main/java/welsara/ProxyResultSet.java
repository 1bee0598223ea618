/*
 * Dynamic proxy around a ResultSet that forwards calls through the ConnectionWrapper. getStatement
 * returns the ResultSetTracker the proxy was built with instead of the driver's statement.
 */
package welsara;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.ResultSet;

final class ProxyResultSet implements InvocationHandler {
   private final ConnectionWrapper connection;
   private final ResultSetTracker statement;
   private final ResultSet delegate;

   ProxyResultSet(ConnectionWrapper connection, ResultSetTracker statement, ResultSet delegate) {
      this.connection = connection;
      this.statement = statement;
      this.delegate = delegate;
   }

   ResultSet proxy() {
      return (ResultSet) Proxy.newProxyInstance(ProxyResultSet.class.getClassLoader(), new Class[]{ResultSet.class}, this);
   }

   public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      // Only getStatement is intercepted; close and every other method reach the delegate through
      // forward.
      return method.getName().equals("getStatement") ? this.statement : this.connection.forward(this.delegate, method, args);
   }
}
