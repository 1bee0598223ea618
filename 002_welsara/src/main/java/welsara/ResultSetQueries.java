package welsara;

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
        SqlDatabase database = (SqlDatabase) ServiceLocator.INSTANCE.getServices().get(SqlDatabase.class);
        if (query.getSql() == null) {
            return database.executeQuery(query);
        } else if (TextUtil.startsWith(query.getSql(), strings[0], false, 2, null)) {
            return database.executeQueryRetry(query);
        } else {
            String sql = query.getSql();
            return (TextUtil.startsWith(sql, strings[1], false, 2, null) ||
                    TextUtil.startsWith(sql, strings[2], false, 2, null) ||
                    TextUtil.startsWith(sql, strings[3], false, 2, null) ||
                    TextUtil.startsWith(sql, strings[4], false, 2, null) ||
                    TextUtil.startsWith(sql, strings[5], false, 2, null))
                ? (ResultSet) database.execute(query) : database.executeQuery(query);
        }
    }

    private static final void initStrings() {
        strings = new String[]{StringDecoder.decode("", -108533723), StringDecoder.decode("", -314271190), StringDecoder.decode("", -186230744), StringDecoder.decode("", -178657165), StringDecoder.decode("", 1069382631), StringDecoder.decode("", 536806596)};
    }

    public static final ResultSet queryAlternate(@NotNull Query query) throws SQLException {
        SqlDatabase database = (SqlDatabase) ServiceLocator.INSTANCE.getServices().get(SqlDatabase.class);
        return database.executeQueryRetry(query);
    }

    public static final int executeUpdate(@NotNull Query query) throws IOException {
        SqlDatabase database = (SqlDatabase) ServiceLocator.INSTANCE.getServices().get(SqlDatabase.class);
        Closeable closeable = (Closeable) query;
        Throwable error = null;
        try {
            return database.count(query);
        } catch (Throwable e) {
            error = e;
            throw e;
        } finally {
            CloseableUtil.closeFinally(closeable, error);
        }
    }
}
