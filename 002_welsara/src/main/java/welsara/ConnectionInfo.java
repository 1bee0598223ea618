/*
 * Holds the driver, JDBC URL, optional credentials and optional table prefix of one database
 * connection in final fields. Equality and hashing both cover the same five fields, and a static
 * table of strings filled at class load supplies a separator that toString reads.
 */
package welsara;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class ConnectionInfo
{
    @Override
    public int hashCode() {
        final String driver = this.driver;
        // Folds the fields in declaration order with multiplier 31, a null field counting as 0;
        // with all five fields null the hash is 0.
        int hash = ((driver != null) ? driver.hashCode() : 0) * 31;
        final String jdbcUrl = this.jdbcUrl;
        hash = (hash + ((jdbcUrl != null) ? jdbcUrl.hashCode() : 0)) * 31;
        final String username = this.username;
        hash = (hash + ((username != null) ? username.hashCode() : 0)) * 31;
        final String password = this.password;
        hash = (hash + ((password != null) ? password.hashCode() : 0)) * 31;
        final String tablePrefix = this.tablePrefix;
        return hash + ((tablePrefix != null) ? tablePrefix.hashCode() : 0);
    }

    private static final void initStrings() {
        strings = new String[] { StringDecoder.a("", 1052393572), StringDecoder.a("", 1910923823), StringDecoder.a("", -613692920), StringDecoder.a("", 1314344953), StringDecoder.a("", 274731807) };
    }

    @Override
    public boolean equals(@Nullable final Object other) {
        // Compares each of the five fields with Preconditions.equalsNullSafe, the same fields
        // hashCode uses, so equality and hashing cover the same data.
        return this == other || (other instanceof ConnectionInfo && Preconditions.equalsNullSafe(this.driver, ((ConnectionInfo)other).driver) && Preconditions.equalsNullSafe(this.jdbcUrl, ((ConnectionInfo)other).jdbcUrl) && Preconditions.equalsNullSafe(this.username, ((ConnectionInfo)other).username) && Preconditions.equalsNullSafe(this.password, ((ConnectionInfo)other).password) && Preconditions.equalsNullSafe(this.tablePrefix, ((ConnectionInfo)other).tablePrefix));
    }

    public final String getJdbcUrl() {
        return this.jdbcUrl;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append(this.driver);
        builder.append(' ');
        builder.append(this.password);
        builder.append(ConnectionInfo.strings[4]);
        builder.append(this.jdbcUrl);
        builder.append(')');
        return builder.toString();
    }

    /**
     * The annotations mark driver and jdbcUrl as required, but nothing here checks them at
     * runtime; username, password and tablePrefix may be null.
     */
    public ConnectionInfo(@NotNull final String driver, @NotNull final String jdbcUrl, @Nullable final String username, @Nullable final String password, @Nullable final String tablePrefix) {
        super();
        this.driver = driver;
        this.jdbcUrl = jdbcUrl;
        this.username = username;
        this.password = password;
        this.tablePrefix = tablePrefix;
    }

    public final String getUsername() {
        return this.username;
    }

    public final String getDriver() {
        return this.driver;
    }

    public final String getTablePrefix() {
        return this.tablePrefix;
    }

    private final String driver;
    private final String jdbcUrl;
    private final String username;
    private final String password;
    private final String tablePrefix;

    static {
        // Fills strings when the class loads, before toString can read strings[4].
        initStrings();
    }

    private static String[] strings;
}
