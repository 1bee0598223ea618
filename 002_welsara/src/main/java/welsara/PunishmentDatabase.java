/*
 * Implements the Database API on top of the plugin's SqlDatabase component: ban and mute lookups,
 * the UUIDs recorded for an IP address, and raw SQL prepared with table placeholders expanded.
 * Each public query first calls ensureEnabled and then takes a DatabaseSession from
 * SqlDatabase.getConnection. The lookups close that session themselves through closeFinally.
 * prepareStatement instead hands it to the returned StatementWrapper to close. Errors are rethrown
 * unchanged through rethrow instead of being wrapped.
 */
package welsara;
import kotlin.text.StringsKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import welsara.api.Database;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PunishmentDatabase extends Database {
    /**
     * Counts prepareStatement calls that got past the checks, including those whose prepare then
     * failed; read only through getStatementCount.
     */
    private int statementCount;
    private final PluginHost plugin;
    private static String[] strings;

    static {
        initStrings();
    }

    private final void ensureEnabled() {
        try {
            // Service is refused only when the host reports platform 0 and BukkitHelper reports
            // online mode; every other combination passes.
            if (plugin.getPlatform() == 0 && BukkitHelper.INSTANCE.isOnlineMode()) {
                throw new IllegalStateException(strings[9]);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Only a non-null value that isAddress accepts and looksLikeUuid rejects is looked up;
     * anything else, null included, falls through to the IllegalArgumentException, with the input
     * appended to its message.
     */
    @Override
    public Collection getUsersByIP(@Nullable String ip) {
        try {
            ensureEnabled();
            if (ip != null) {
                if (Validation.isAddress(ip) && !Validation.looksLikeUuid(ip)) {
                    Closeable closeable = ((SqlDatabase) plugin.getComponent(SqlDatabase.class)).getConnection();
                    Throwable failure = null;
                    try {
                        DatabaseSession connection = (DatabaseSession) closeable;
                        // The 0 is a placeholder, and mask 2 makes that argument take its declared
                        // default, so only ip is supplied.
                        List records = DatabaseSession.findByIp$default(connection, ip, 0, 2, null);
                        if (records.isEmpty()) {
                            return (Collection) CollectionsKt.emptyList();
                        }
                        Collection matching = new ArrayList<>();
                        for (Object element : (Iterable) records) {
                            TargetInfo record = (TargetInfo) element;
                            // Records whose stored uuid does not look like a UUID are dropped, so
                            // UUID.fromString below is not given text it would reject.
                            if (Validation.looksLikeUuid(record.getUuid())) {
                                matching.add(element);
                            }
                        }
                        Iterable filtered = (Iterable) matching;
                        // Presized to the filtered count, with 10 as the fallback when the size is
                        // unknown.
                        Collection uuids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                        for (TargetInfo record : (Iterable<TargetInfo>) filtered) {
                            uuids.add(UUID.fromString(record.getUuid()));
                        }
                        return (Collection) CollectionsKt.toList((Iterable) uuids);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        throw thrown;
                    } finally {
                        AutoCloseableKt.closeFinally(closeable, failure);
                    }
                }
            }
            throw new IllegalArgumentException(strings[7] + ip);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public PunishmentDatabase(@NotNull PluginHost plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean isPlayerBanned(@Nullable UUID uuid, @Nullable String name, @Nullable String server) throws IOException,
            SQLException {
        ensureEnabled();
        // With neither identifier there is nothing to match, so false is returned before any
        // connection is opened.
        if (uuid == null && name == null) {
            return false;
        }
        SqlDatabase provider = (SqlDatabase) plugin.getComponent(SqlDatabase.class);
        // A server equal to strings[0] is replaced by the provider's own server name; any other
        // value, null included, is passed on as given.
        String serverName = Intrinsics.areEqual((Object) server, (Object) strings[0]) ? provider.getServerName() : server;
        Closeable closeable = provider.getConnection();
        Throwable failure = null;
        try {
            DatabaseSession connection = (DatabaseSession) closeable;
            // Objects.toString turns a null uuid into the text "null", so a lookup by name alone
            // still passes a string. Mask 48 leaves the two trailing false arguments to their
            // defaults, and any non-null result counts as a ban.
            return DatabaseSession.findPunishment$default(connection, Objects.toString(uuid), name, PunishmentType2.BAN, serverName, false, false, 48, null) != null;
        } catch (Throwable thrown) {
            failure = thrown;
            throw thrown;
        } finally {
            AutoCloseableKt.closeFinally(closeable, failure);
        }
    }

    /**
     * On success the returned wrapper owns the session and closes it later; this method closes it
     * only when the session reports itself unavailable or prepare throws.
     */
    @Override
    public PreparedStatement prepareStatement(@NotNull String sql) {
        try {
            String sqlText = sql;
            ensureEnabled();
            ConfigManager config = (ConfigManager) plugin.getComponent(ConfigManager.class);
            DatabaseSession connection = ((SqlDatabase) plugin.getComponent(SqlDatabase.class)).getConnection();
            if (connection.isUnavailable()) {
                connection.close();
                throw new IllegalStateException(strings[4]);
            }
            // Expand {placeholders} in the query before preparing it.
            if (StringsKt.contains((CharSequence) sqlText, '{', false)) {
                // The strings[5] token becomes the configured table prefix first, then each
                // ColumnType name in braces becomes that type's toString. A type named USERS would
                // match {users}; Locale.ENGLISH keeps that lowercasing independent of the default
                // locale.
                sqlText = StringsKt.replace(sqlText, strings[5], config.getConfig().getTablePrefix(), false);
                for (ColumnType table : ColumnType.all()) {
                    String placeholder = "{" + table.name().toLowerCase(Locale.ENGLISH) + "}";
                    sqlText = StringsKt.replace(sqlText, placeholder, table.toString(), false);
                }
            }
            // The counter rises before prepare is tried, so a failed prepare is still counted.
            statementCount++;
            try {
                return (PreparedStatement) new StatementWrapper(connection.prepare((CharSequence) sqlText).getStatement(), (Closeable) connection);
            } catch (Throwable thrown) {
                connection.close();
                throw thrown;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean isPlayerMuted(@Nullable UUID uuid, @Nullable String name, @Nullable String server) throws IOException,
            SQLException {
        // Follows the same path as the three-argument isPlayerBanned, but tests against strings[1]
        // and looks up PunishmentType2.MUTE.
        ensureEnabled();
        if (uuid == null && name == null) {
            return false;
        }
        SqlDatabase provider = (SqlDatabase) plugin.getComponent(SqlDatabase.class);
        String serverName = Intrinsics.areEqual((Object) server, (Object) strings[1]) ? provider.getServerName() : server;
        Closeable closeable = provider.getConnection();
        Throwable failure = null;
        try {
            DatabaseSession connection = (DatabaseSession) closeable;
            return DatabaseSession.findPunishment$default(connection, Objects.toString(uuid), name, PunishmentType2.MUTE, serverName, false, false, 48, null) != null;
        } catch (Throwable thrown) {
            failure = thrown;
            throw thrown;
        } finally {
            AutoCloseableKt.closeFinally(closeable, failure);
        }
    }

    @Override
    public boolean isPlayerBanned(@Nullable UUID uuid, @Nullable String name) throws IOException, SQLException {
        // Whether strings[2] equals strings[0] decides if the provider's server name is used.
        return isPlayerBanned(uuid, name, strings[2]);
    }

    @Override
    public String toString() {
        return strings[8];
    }

    @Override
    public boolean isPlayerMuted(@Nullable UUID uuid, @Nullable String name) throws IOException, SQLException {
        // Whether strings[3] equals strings[1] decides if the provider's server name is used.
        return isPlayerMuted(uuid, name, strings[3]);
    }

    public final int getStatementCount() {
        return statementCount;
    }

    /**
     * Indexes 0 to 5 and 7 to 9 are read by the methods above, so entries must keep their
     * positions.
     */
    private static final void initStrings() {
        strings = new String[]{StringCipher.decrypt("", -1457721810),
                StringCipher.decrypt("", 1681731394),
                StringCipher.decrypt("", 1445110213),
                StringCipher.decrypt("", 1834249626),
                StringCipher.decrypt("",
                -509420928),
                StringCipher.decrypt("",
                -1945511375), StringCipher.decrypt("", -1794963418),
                StringCipher.decrypt("",
                552544858), StringCipher.decrypt("", -810129017),
                StringCipher.decrypt("",
                1254911761)};
    }

    /**
     * The unchecked cast lets checked exceptions such as SQLException leave methods that do not
     * declare them.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
