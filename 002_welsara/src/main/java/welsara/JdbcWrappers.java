/*
 * Static factories that wrap raw JDBC objects in this package's proxy types. Each factory takes
 * the owning connection wrapper, so the statements, result sets and metadata it returns stay tied
 * to that connection. createConnection builds the top-level connection proxy, and the others wrap
 * objects obtained from it.
 */
package welsara;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

final class JdbcWrappers {
    static ResultSet wrapResultSet(
        ConnectionWrapper connection,
        ResultSetTracker resultSetTracker,
        ResultSet resultSet
    ) {
        // The result set tracker is passed along so the wrapper can register with it; proxy()
        // returns the usable ResultSet view.
        return new ProxyResultSet(connection, resultSetTracker, resultSet).proxy();
    }

    static DatabaseMetaData wrapDatabaseMetaData(
        ConnectionWrapper connection,
        DatabaseMetaData metaData
    ) {
        return new ProxyDatabaseMetaData(connection, metaData).proxy();
    }

    static PreparedStatement wrapPreparedStatement(
        ConnectionWrapper connection,
        PreparedStatement statement
    ) {
        // Unlike the other wrappers, this one is returned directly without calling proxy().
        return new ProxyPreparedStatement(connection, statement);
    }

    static CallableStatement wrapCallableStatement(
        ConnectionWrapper connection,
        CallableStatement statement
    ) {
        return new ProxyCallableStatement(connection, statement).proxy();
    }

    static ConnectionWrapper createConnection(
        PoolHandle handle,
        Connection connection,
        FastList openStatements,
        ConnectionEntry connectionEntry,
        long maxDataReturnSize,
        boolean useTestTable0,
        boolean useTestTable1
    ) {
        // The arguments are forwarded unchanged and in the same order, including the size limit
        // and both test-table flags.
        return new HikariProxyConnection(
            handle,
            connection,
            openStatements,
            connectionEntry,
            maxDataReturnSize,
            useTestTable0,
            useTestTable1
        );
    }

    static Statement wrapStatement(
        ConnectionWrapper connection,
        Statement statement
    ) {
        // Plain statements are returned as a SafeStatement bound to the given connection.
        return new SafeStatement(connection, statement);
    }
}
