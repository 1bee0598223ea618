/*
 * Dynamic proxy around DatabaseMetaData that routes every call through the ConnectionWrapper's
 * forward. The exception is getConnection, which answers with the wrapper, so the metadata never
 * hands out the underlying driver connection.
 */
package welsara;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.DatabaseMetaData;

final class ProxyDatabaseMetaData implements InvocationHandler {
   private final ConnectionWrapper connection;
   private final DatabaseMetaData delegate;

   ProxyDatabaseMetaData(ConnectionWrapper connection, DatabaseMetaData delegate) {
      this.connection = connection;
      this.delegate = delegate;
   }

   DatabaseMetaData proxy() {
      return (DatabaseMetaData) Proxy.newProxyInstance(ProxyDatabaseMetaData.class.getClassLoader(), new Class[]{DatabaseMetaData.class}, this);
   }

   public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
      return method.getName().equals("getConnection") ? this.connection : this.connection.forward(this.delegate, method, args);
   }
}
