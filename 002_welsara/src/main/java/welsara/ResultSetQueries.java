/*
 * Sends a Query to the SQL database provider chosen through the plugin registry, picking the
 * execution method from the start of the SQL text. query routes by prefix, queryAlternate always
 * uses the retrying path, and executeUpdate returns a row count and then closes the query. The
 * provider is looked up again on every call.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;

import java.io.Closeable;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.jetbrains.annotations.NotNull;

final class ResultSetQueries {
    private static String[] strings;

    static {
        initStrings();
    }

    public static final ResultSet query(@NotNull Query query) throws SQLException {
        SqlDatabase database = (SqlDatabase) PluginRegistry.INSTANCE.getHost().getProvider(SqlDatabase.class);
        // A query without SQL text always goes to executeQuery.
        if (query.getSql() == null) {
            return database.executeQuery(query);
        } else if (StringsKt.startsWith(query.getSql(), strings[0], false)) {
            return database.executeQueryRetry(query);
        } else {
            String sql = query.getSql();
            // Five more prefixes select execute, whose result is cast to ResultSet; any other SQL
            // falls through to executeQuery.
            return (StringsKt.startsWith(sql, strings[1], false) ||
                    StringsKt.startsWith(sql, strings[2], false) ||
                    StringsKt.startsWith(sql, strings[3], false) ||
                    StringsKt.startsWith(sql, strings[4], false) ||
                    StringsKt.startsWith(sql, strings[5], false))
                ? (ResultSet) database.execute(query) : database.executeQuery(query);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -108533723), StringDecoder.decode("", -314271190), StringDecoder.decode("", -186230744), StringDecoder.decode("", -178657165), StringDecoder.decode("", 1069382631), StringDecoder.decode("", 536806596)};
    }

    public static final ResultSet queryAlternate(@NotNull Query query) throws SQLException {
        SqlDatabase database = (SqlDatabase) PluginRegistry.INSTANCE.getHost().getProvider(SqlDatabase.class);
        // No prefix check is made; every query takes the retrying path.
        return database.executeQueryRetry(query);
    }

    public static final int executeUpdate(@NotNull Query query) throws IOException {
        SqlDatabase database = (SqlDatabase) PluginRegistry.INSTANCE.getHost().getProvider(SqlDatabase.class);
        Closeable closeable = (Closeable) query;
        Throwable error = null;
        try {
            // The query is closed after counting even when counting throws; the counting error
            // stays the one that propagates.
            return database.count(query);
        } catch (Throwable e) {
            error = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(closeable, error);
        }
    }
}
