/*
 * Dynamic proxy around a CallableStatement that sends each call through the owning
 * ConnectionWrapper's forward. The one exception is getConnection, which returns the wrapper
 * instead of the driver's connection.
 */
package welsara;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;

final class ProxyCallableStatement implements InvocationHandler {
   private final ConnectionWrapper connection;
   private final CallableStatement delegate;

   ProxyCallableStatement(ConnectionWrapper connection, CallableStatement delegate) {
      this.connection = connection;
      this.delegate = delegate;
   }

   CallableStatement proxy() {
      return (CallableStatement) Proxy.newProxyInstance(ProxyCallableStatement.class.getClassLoader(), new Class[]{CallableStatement.class}, this);
   }

   public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      switch (method.getName()) {
         case "getConnection":
            return this.connection;
         // The close case has no return, so it falls through: the statement is first untracked
         // from the wrapper and then still forwarded, so the real statement closes too.
         case "close":
            this.connection.untrackStatement(this.delegate);
      }
      return this.connection.forward(this.delegate, method, args);
   }
}
